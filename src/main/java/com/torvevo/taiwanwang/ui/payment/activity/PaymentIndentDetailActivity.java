/*
 * Shows one payment order's fields: account name, merchant sequence number, date, account number,
 * address, amount and completion flag. The order comes in as a serialized PaymentQuery under the
 * "paymentQuery" extra, which the order list puts there on item click. Each getter's text goes
 * straight into its TextView with no reformatting.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 订单详情
 */
@ContentView(R.layout.activity_payment_indent_detail)
public class PaymentIndentDetailActivity extends BaseActivity {


    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.payment_name_txt)
    private TextView name;

    @ViewInject(R.id.payment_merchantSeqNo_txt)
    private TextView merchantView;

    @ViewInject(R.id.payment_time_txt)
    private TextView timeView;

    @ViewInject(R.id.payment_feeUserNo_txt)
    private TextView feeusernoView;

    @ViewInject(R.id.payment_address_txt)
    private TextView addressView;

    @ViewInject(R.id.payment_payFeeSum_txt)
    private TextView payFeeSumView;

    @ViewInject(R.id.payment_compFlag_txt)
    private TextView compflagView;

    private PaymentQuery paymentQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("订单详情");
        // The activity expects this extra to be present, as PaymentIndentListActivity supplies it;
        // every line below reads from the object.
        paymentQuery = (PaymentQuery) getIntent().getSerializableExtra("paymentQuery");
        name.setText(paymentQuery.getFeeUserName());
        merchantView.setText(paymentQuery.getMerchantSeqNo());
        timeView.setText(paymentQuery.getQryDate());
        feeusernoView.setText(paymentQuery.getFeeUserNo());
        addressView.setText(paymentQuery.getAddress());
        // The amount is shown with a yuan sign in front, so a value of 12.5 appears as ￥12.5.
        payFeeSumView.setText("￥"+ paymentQuery.getPayFeeSum());
        // The completion flag is displayed exactly as stored, without mapping to any label.
        compflagView.setText(paymentQuery.getCompFlag());
    }

    @Event(R.id.back_btn)
    private void Onclick(View v){
        finish();
    }
}
