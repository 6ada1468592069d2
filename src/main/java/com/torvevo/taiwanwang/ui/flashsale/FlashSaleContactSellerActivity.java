/*
 * Shows a seller's name, address and phone, read as string extras from the launching intent.
 * Tapping the phone row opens the dialer with that number, and the back arrow closes the screen.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_contact_seller)
public class FlashSaleContactSellerActivity extends BaseActivity {

    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_store_telphone)
    private TextView tvStoreTelPhone;
    @ViewInject(R.id.rel_flashsale_telphone)
    private RelativeLayout tvMakePhone;
    @ViewInject(R.id.tv_store_address)
    private TextView tvStoreAddress;
    @ViewInject(R.id.store_name)
    private TextView tvStoreName;
    private String name = "";
    private String address = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The back arrow is hidden by default in the base title bar and is shown here. Missing extras
     * leave the fields null, and the matching text views show nothing.
     */
    private void init() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("联系卖家");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        phone = getIntent().getStringExtra("phone");
        tvStoreName.setText(name);
        tvStoreAddress.setText(address);
        tvStoreTelPhone.setText(phone);
    }

    @Event(value = {R.id.base_iv_back, R.id.rel_flashsale_telphone}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // Compares the clicked view with the injected fields. ACTION_DIAL only fills in the number
        // in the dialer, so it needs no call permission.
        if (v == ivBack) {
            finish();
        } else if (v == tvMakePhone) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }
}
