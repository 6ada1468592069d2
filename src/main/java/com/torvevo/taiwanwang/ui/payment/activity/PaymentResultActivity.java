/*
 * Shows the payment result layout and closes the screen when either the back button or the done
 * button is pressed.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 缴费成功页（手机银行返回支付成功后打开）
 */
@ContentView(R.layout.commerce_payment_result)
public class PaymentResultActivity extends BaseActivity {

	@Event({R.id.back_btn, R.id.payment_result_done})
	private void onClickFinish(View v) {
		finish();
	}
}
