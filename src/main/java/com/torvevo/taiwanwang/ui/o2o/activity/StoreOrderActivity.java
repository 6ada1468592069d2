/*
 * Shows a store's orders in four tabs, one StoreOrderListFragment each, with the store id and
 * group id taken from the launching intent. A tab's position becomes its fragment's "state"
 * argument, so tabs 0 to 3 map to states 0 to 3. The search icon opens StoreorderSearchActivity
 * with the group id. The verify button opens a chooser dialog: scanning dismisses it and opens the
 * capture screen through OpenHandler. Manual entry dismisses it and opens a second dialog, whose
 * code is encrypted by Utils.getStoreEnCryptCode and sent to StoreOrderDetailActivity.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.fragment.StoreOrderListFragment;
import com.torvevo.taiwanwang.utils.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_store_order)
public class StoreOrderActivity extends BaseActivity {

    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.store_order_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.store_order_tab_layout)
    private TabLayout tabLayoutStoreOrderRoom;
    private TextView tvStoreSubmit;
    private String storeId = "";
    /**
     * 商家输入存储码
     */
    private EditText etStorecode;
    /**
     * Tab labels; their count sets the pager's page count, and each index is the order state
     * passed to that tab's fragment.
     */
    private static final String[] tabTitles = new String[]{"全部", "未消费", "已消费", "已退款"};
    AlertDialog.Builder customAlertDialog = null;
    private LayoutInflater inflater;
    String mStorecode = "";
    private TabStoreOrderPagerAdapter mTabAdapter;
    @ViewInject(R.id.tv_store_groupbuy_verify)
    private TextView tvGroupbuyVerify;
    @ViewInject(R.id.base_iv_select)
    private ImageView ivSelect;
    private int groupId;

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches to the tapped tab's page without the scroll animation.
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }


    private void init() {

        // Taken from the application context and reused by both dialogs to inflate their layouts.
        inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTabAdapter = new TabStoreOrderPagerAdapter(getSupportFragmentManager());

        ivBack.setVisibility(View.VISIBLE);
        ivSelect.setVisibility(View.VISIBLE);
        tvGroupbuyVerify.setVisibility(View.VISIBLE);
        tvTitle.setText("订单管理");
        storeId = getIntent().getStringExtra("store_id");
        // Falls back to 0 when the "group_id" extra is absent; the value goes on to every tab
        // fragment and to the search screen.
        groupId = getIntent().getIntExtra("group_id", 0);
        viewPager.setAdapter(mTabAdapter);
        // Builds the tabs from the adapter's getPageTitle; the listener set next moves the pager
        // when a tab is tapped.
        tabLayoutStoreOrderRoom.setupWithViewPager(viewPager);
        tabLayoutStoreOrderRoom.setOnTabSelectedListener(onTabSelectedListener);
    }

    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View view = tab.getCustomView();
        TabStoreOrderViewHolder holder = new TabStoreOrderViewHolder();
        x.view().inject(holder, view);

    }

    /**
     * Holder whose tabTitle is filled by x.view().inject from a tab's custom view, matched by the
     * tab_title id.
     */
    public class TabStoreOrderViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
    }

    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back, R.id.base_iv_select, R.id.tv_store_groupbuy_verify})
    private void onClick(View v) {

        if (v == ivBack) {
            finish();
        } else if (v == ivSelect) {
            Intent intentSearch = new Intent(context, StoreorderSearchActivity.class);
            intentSearch.putExtra("group_id", groupId);
            startActivity(intentSearch);
        } else if (v == tvGroupbuyVerify) {
            createShowChangeOrderDialog();
        }
    }


    /**
     * Fragment主管理，适配器
     */
    class TabStoreOrderPagerAdapter extends FragmentStatePagerAdapter {

        public TabStoreOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made on each call; FragmentStatePagerAdapter calls this whenever a
            // page's fragment must be created, which can happen again after an off-screen page was
            // destroyed.
            StoreOrderListFragment storeOrderListFragment = new StoreOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("store_id", storeId);
            bundle.putInt("group_id", groupId);
            // State mirrors position, e.g. the third tab (position 2) gets state 2; a position
            // outside 0 to 3 would keep 0.
            int state = 0;
            if (position == 0) {
                state = 0;
            } else if (position == 1) {
                state = 1;
            } else if (position == 2) {
                state = 2;
            } else if (position == 3) {
                state = 3;
            }
            bundle.putInt("state", state);
            storeOrderListFragment.setArguments(bundle);
            return storeOrderListFragment;
        }

    }

    /**
     * Kept as a field so the submit listener can dismiss the dialog that show() returns.
     */
    AlertDialog dialogOrderVerify;


    public void createShowOrderVerifyDialog() {

        // A new builder and view are made on each call, so etStorecode and tvStoreSubmit always
        // refer to the latest dialog.
        customAlertDialog = new AlertDialog.Builder(context, R.style.shakeDialogStyle);
        View view = inflater.inflate(R.layout.show_dialog_input_verify_code, null);
        customAlertDialog.setView(view);
        etStorecode = (EditText) view.findViewById(R.id.et_store_verify_code);
        tvStoreSubmit = (TextView) view.findViewById(R.id.tv_store_code_submit);

        tvStoreSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String mStorecode = etStorecode.getText().toString();
                // Empty input only shows a toast; non-empty input is encrypted and sent as the
                // "pws" extra together with "type" 2.
                if (!TextUtils.isEmpty(mStorecode)) {
                    String encryptStorecode = Utils.getStoreEnCryptCode(mStorecode);
                    Intent intentStoreDetail = new Intent(context, StoreOrderDetailActivity.class);
                    intentStoreDetail.putExtra("pws", encryptStorecode);
                    intentStoreDetail.putExtra("type", 2);
                    startActivity(intentStoreDetail);
                } else {
                    showToast("验证码不能为空哦!");
                }
                // Runs in both branches, so an empty code also closes the dialog and the user must
                // open it again.
                dialogOrderVerify.dismiss();
            }


        });

        // show() returns before any click can reach the listener, so dialogOrderVerify is set by
        // the time the submit handler uses it.
        dialogOrderVerify = customAlertDialog.show();
    }

    AlertDialog dialogOrderChange;
    AlertDialog.Builder customAlertDialogChange = null;
    private TextView tvChangeInput, tvChangeSao;

    public void createShowChangeOrderDialog() {

        customAlertDialogChange = new AlertDialog.Builder(context, R.style.shakeDialogStyle);
        View view = inflater.inflate(R.layout.show_dialog_change_verify_code, null);
        customAlertDialogChange.setView(view);
        tvChangeInput = (TextView) view.findViewById(R.id.tv_store_change_inputcode);
        // Both options are looked up in the freshly inflated view, so they belong to this dialog
        // only.
        tvChangeSao = (TextView) view.findViewById(R.id.et_store_change_saocode);

        tvChangeSao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialogOrderChange.dismiss();
                OpenHandler.openCaptureActivity(context, true);
            }


        });

        tvChangeInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Each option dismisses the chooser first, so at most one of the two dialogs is
                // open at a time.
                dialogOrderChange.dismiss();
                createShowOrderVerifyDialog();
            }


        });


        // As with the verify dialog, the shown dialog is kept in a field so the option listeners
        // can dismiss it.
        dialogOrderChange = customAlertDialogChange.show();
    }


}
