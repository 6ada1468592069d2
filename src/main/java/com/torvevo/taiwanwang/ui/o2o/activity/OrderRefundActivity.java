/*
 * Submits a refund request for an order passed in as the "order" intent extra. The refund button
 * checks the reason, hides the keyboard and calls handlerRefund with an empty transaction number.
 * If the server answers with code "10026", a dialog asks for the transaction number, and its
 * confirm button calls handlerRefund again, reusing the stored reason. The reply's "datas" text is
 * shown as a toast either way, and code "200" closes the screen.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.dialog.OrderRefundDialog;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_refund)
public class OrderRefundActivity extends BaseActivity {
	
	@ViewInject(R.id.order_name)
	private TextView order_name;
	@ViewInject(R.id.order_number)
	private TextView order_number;
	@ViewInject(R.id.order_price)
	private TextView order_price;
	@ViewInject(R.id.order_sn)
	private TextView order_sn;
	@ViewInject(R.id.reason_input)
	private EditText reason_input;//退款理由
	@ViewInject(R.id.title)
	private TextView title;
	private String reason;
	private Order order;

	private User user;

	private OrderRefundDialog dialog;
	/**
	 * Until the dialog sets it, requests from the refund button send this empty transaction
	 * number.
	 */
	private String alipay_order_sn = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();

	}

	private void init() {
		title.setText("退款");
		user = User.getInstance();
		//如果用户名空话，那么使用手机号代替用户名
		if(TextUtils.isEmpty(user.getUsername())) {
			user.setUsername(user.getPhone());
		}

		order = (Order) getIntent().getSerializableExtra("order");

		// Without an order extra the labels stay blank.
		if (order != null) {
			order_name.setText(order.getGroup_name());
			order_number.setText(order.getBuyer_count() + "");
			order_price.setText("￥" + order.getGroup_price());
			order_sn.setText(order.getOrder_sn());
		}
	}

	@Event(R.id.back)
	private void backOnclick(View v) {
		this.finish();
	}
	
	private void showToastDialog() {
		dialog = new OrderRefundDialog(context,new OrderRefundDialog.OrderRefundClickListener() {
			@Override
			public void onClick(View v) {
				if( v.getId() ==R.id.refund_sure ) {
					EditText editText = (EditText) dialog.findViewById(R.id.refund_id);
					alipay_order_sn = editText.getEditableText().toString();
					if (TextUtils.isEmpty(alipay_order_sn)) {
						showToast("订单交易号不能为空！");
					} else if(alipay_order_sn.length()!=28){
						showToast("订单交易号不正确,不符合28位！");
					} else {
						handlerRefund();
					}
				}

			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Event(R.id.refund_bt)
	private void refundOnclick(View v) {

		reason = reason_input.getEditableText().toString();
		if(TextUtils.isEmpty(reason)){
			showToast("退款理由不能为空!");
		}else {
			InputMethodManager imm = (InputMethodManager) reason_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

			handlerRefund();
		}

	}

	private void handlerRefund() {
		try {
			// The reason is the text from the last refund button press, and alipay_order_sn is
			// whatever the dialog last accepted, or "" before that.
			O2oApi.orderrefund(order.getOrder_sn(), reason, alipay_order_sn, user.getUserId(), user.getUsername(),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject obj = new JSONObject(result);
								String code = obj.getString("code");
								String datas = obj.getString("datas");
								if (code.equals("200")) {
									showToast(datas);
									finish();
								} else {
									showToast(datas);
									// 10026 is the only code that opens the transaction-number
									// dialog; other failures only show the server's text.
									if (code.equals("10026")) {
										showToastDialog();
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							showToast("退款申请失败!");
						}


						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onFinished() {

						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
