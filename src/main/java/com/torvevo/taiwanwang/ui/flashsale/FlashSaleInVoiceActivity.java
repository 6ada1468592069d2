/*
 * Lets the user choose whether an invoice is needed and, if so, whether it is personal or company,
 * and returns the choice to the caller through setResult. Two radio groups update three fields,
 * and the confirm tap validates them and packs them as the "invoice", "invoice_name" and
 * "invoice_des" extras.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description : 闪购发票页面
 */
@ContentView(R.layout.activity_flashsale_invoice)
public class FlashSaleInVoiceActivity extends BaseActivity {

    /**
     * Starts at 1 while invoice_name starts at 0, so confirming without touching either group
     * returns invoice 1 with type 0 and a null description.
     */
    private int invoice = 1; //是否需要开发票，1 是，0 否
    private int invoice_name;  //1是个人，2是单位
    /**
     * Null until a group change or a company confirm assigns it.
     */
    private String invoice_des; //单位发票抬头

    @ViewInject(R.id.invoice_info)
    private LinearLayout invoice_info;
    @ViewInject(R.id.group1)
    private RadioGroup group1;
    @ViewInject(R.id.group2)
    private RadioGroup group2;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.invoice_input)
    private EditText input;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        title.setText("发票");
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                if (checkedId == R.id.invoice_no) {
                    invoice = 0;
                    invoice_name = 0;
                    invoice_des = "";
                    // Clearing group2 fires its listener with -1, which matches neither branch, so
                    // the reset values set here are kept.
                    group2.clearCheck();
                    invoice_info.setVisibility(View.GONE);
                } else if (checkedId == R.id.invoice_yes) {
                    // Choosing yes keeps any type already picked; the type is 0 only if "no" was
                    // chosen before.
                    invoice_info.setVisibility(View.VISIBLE);
                    invoice = 1;
                }
            }
        });

        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                if (checkedId == R.id.company) {
                    input.setVisibility(View.VISIBLE);
                    invoice_name = 2;
                } else if (checkedId == R.id.person) {
                    input.setVisibility(View.GONE);
                    // Switching to personal drops company text from the result, though the
                    // EditText keeps it.
                    invoice_name = 1;
                    invoice_des = "";
                }
            }
        });
    }

    @Event({R.id.invoice_sure, R.id.back})
    private void sureClick(View view) {
        if (view.getId() == R.id.invoice_sure) {
            // Company text is read only at confirm time; an empty entry shows a toast and leaves
            // the screen open.
            if (invoice_name == 2) {
                invoice_des = input.getEditableText().toString();
                if (TextUtils.isEmpty(invoice_des)) {
                    showToast("请填写单位地址!");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("invoice", invoice);
            intent.putExtra("invoice_name", invoice_name);
            intent.putExtra("invoice_des", invoice_des);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.back) {
            // Back finishes without setResult, so the caller gets the default cancelled result.
            finish();
        }
    }
}
