/*
 * Drives a two-page group-buy checkout. The first page shows the order passed in the launching
 * intent and lets the buyer change the quantity; the second page picks a payment channel and
 * starts payment. onCreate fills the first page from the intent's order and type, then shows the
 * login and phone-binding state, which onResume refreshes. The commit button acts on whichever
 * page is visible: on the first it submits or resubmits the order through O2oApi, and a 200 reply
 * replaces the held order and opens the second page; on the second it fetches signed payment data
 * and hands it to the WeChat or Alipay SDK. The fields order, number, pay_type and user are shared
 * by every network call, so payment relies on the order that the first page stored.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.bean.PayResult;
import com.torvevo.taiwanwang.ui.o2o.dialog.OrderSuccessDialog;
import com.torvevo.taiwanwang.ui.o2o.view.AddAndSubView;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.ui.user.UserModifyPhoneActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提交订单
 */
@ContentView(R.layout.activity_order_commit)
public class OrderCommitActivity extends BaseActivity {

	@ViewInject(R.id.order_name)
	private TextView order_name;
	@ViewInject(R.id.order_price)
	private TextView order_price;
	@ViewInject(R.id.linear_addsubview)
	private LinearLayout linear_addsubview;
	@ViewInject(R.id.order_number)
	private TextView order_number;
	@ViewInject(R.id.order_total)
	private TextView price_total;
	@ViewInject(R.id.total_price)
	private TextView total_price;
	@ViewInject(R.id.wx_pay)
	private ImageView wx_pay;
	@ViewInject(R.id.zhifub_pay)
	private ImageView zhifub_pay;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.order_commit)
	private TextView order_commit;// 提交订单按钮
	@ViewInject(R.id.order_cancle)
	private TextView order_cancle;// 取消订单按钮
	@ViewInject(R.id.commit_first_page)
	private LinearLayout first_page;// 第一页
	@ViewInject(R.id.commit_second_page)
	private LinearLayout second_page; // 第二页 支付

	/**
	 * Starts as the intent's order and is replaced by the parsed server reply after a successful
	 * submit, so payment and cancellation send the order_sn the server returned.
	 */
	private Order order;
	/**
	 * Kept from the intent's order because the parsed reply gets this id copied back onto it.
	 */
	private int group_id;
	private int pay_type = 1;// 支付方式 1=>微信支付 2=>支付宝支付
	public static final int USER_LOGIN = 1;

	/**
	 * Static so the background pay thread reads the value that payment2 assigned just before
	 * zhifuB_Pay runs.
	 */
	public static String alipay_url; // 支付宝支付url

	// ================================ 登录注册===========

	@ViewInject(R.id.login_layout)
	private LinearLayout login_layout;
	@ViewInject(R.id.logined_layout)
	private LinearLayout logined_layout;
	@ViewInject(R.id.setting_phone)
	private LinearLayout setting_phone;// 展开绑定布局
	@ViewInject(R.id.un_bind)
	private RelativeLayout un_bind;//未绑定布局
	@ViewInject(R.id.show_bind)
	private RelativeLayout show_bind;//已经绑定布局
	@ViewInject(R.id.user_phone)
	private EditText user_phone;// 手机号
	@ViewInject(R.id.send_code)
	private TextView send_code;// 获取验证码
	@ViewInject(R.id.show_phone)
	private TextView show_phone;// 已绑定的手机号
	/**
	 * Points at the User singleton; initUserInfo re-reads it on create and on every resume.
	 */
	private User user;
	private String cityCode;
	/**
	 * Quantity sent by order and repayment; the AddAndSubView listener keeps it in step with the
	 * displayed count.
	 */
	private int number = 1;// 购买数量
	private int buyer_limit;// 限购
	/**
	 * Read from the "type" intent extra, defaulting to 0 when absent; it picks repayment or order
	 * on submit and decides whether the cancel button shows.
	 */
	private int type;// 0=>未支付订单，1=>正常订单

	// =======================验证码倒计时==========================
	private int totalTime = 60;
	/**
	 * The Timer thread posts to authCode_handler, and clearAuthCodeTime nulls both fields so each
	 * countdown gets fresh objects.
	 */
	protected Timer authCode_timer;
	protected Handler authCode_handler;
	public AuthCodeTimerTask authCode_TimerTask;
	private OrderSuccessDialog dialog;
	/**
	 * The what value that routes the Alipay result from the pay thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Unit price as a decimal string, fed to multiply whenever the quantity changes.
	 */
	private String simple_price;
	private String total;
	/**
	 * Overwritten with the appid from the payment reply before sendPayReq registers it.
	 */
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	private String resultStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initUserInfo();
	}

	private void init() {
		title.setText("提交订单");
		// Hands this activity to WXPayEntryActivity before any payment can start.
		WXPayEntryActivity.setActivity(this);
		order = (Order) getIntent().getSerializableExtra("order");
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			order_cancle.setVisibility(View.VISIBLE);
		} else {
			order_cancle.setVisibility(View.GONE);
		}
		first_page.setVisibility(View.VISIBLE);
		second_page.setVisibility(View.GONE);
		if (order != null) {
			buyer_limit = order.getBuyer_limit();
			order_name.setText(order.getGroup_name());
			group_id = order.getGroup_id();
			if (type == 0) { // 未支付订单进来
				price_total.setText("￥" + order.getGroup_price());
				// For an unpaid order the group price is the total for all units, so the unit
				// price is recovered by division and formatted to two decimals: 59.97 for 3 gives
				// 19.99, while 10 for 3 gives 3.33, and multiplying back gives 9.99.
				if (order.getBuyer_count() > 1) {
					number = order.getBuyer_count();
					DecimalFormat df = new DecimalFormat("0.00");// 格式化处理小数后面的位数
					simple_price = df.format(Double.parseDouble(order.getGroup_price()) / number);
				} else {
					number = 1;
					simple_price = order.getGroup_price();
				}
				order_price.setText(simple_price + "元");
			} else if (type == 1) { // 新订单进来
				price_total.setText("￥" + order.getGroup_price());
				number = 1;
				simple_price = order.getGroup_price();
				order_price.setText(simple_price + "元");
			}
		}

		total_price.setText(order.getGroup_price());
		order_number.setText("" + number);
		// The stepper is built in code; its limit and starting count are set before the listener
		// is attached, so only the buyer's own changes reach onNumChange.
		final AddAndSubView addAndSubView = new AddAndSubView(this);
		linear_addsubview.addView(addAndSubView);
		addAndSubView.setBuyer_limit(buyer_limit);
		addAndSubView.setNum(number);
		addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				// The total comes from the unit-price string, e.g. 3 and "19.99" give "59.97";
				// number is updated here so the next submit sends the quantity shown.
				total = multiply(num, simple_price);
				price_total.setText("￥" + total);
				number = num;
				total_price.setText(String.valueOf(total));
				order_number.setText("" + num);
			}
		});
	}

	/**
	 * Multiplies exactly with BigDecimal and returns its toString, so the result keeps the price's
	 * scale: 2 and "5.50" give "11.00". A price that is not a plain decimal string makes the
	 * BigDecimal constructor throw NumberFormatException.
	 */
	public static String multiply(int num, String price) {
		BigDecimal numValue = new BigDecimal(num);
		BigDecimal priceValue = new BigDecimal(price);
		return numValue.multiply(priceValue).toString();
	}

	@Event(R.id.back)
	private void backOnclick(View v) {
		backhandle();
	}

	@Override
	public void onBackPressed() {
		backhandle();
	}

	/**
	 * Back on the first page leaves the screen; on the second it returns to the first, restoring
	 * the commit label and cancel visibility exactly as init set them.
	 */
	private void backhandle() {
		if (first_page.getVisibility() == View.VISIBLE) {
			finish();
		} else if (second_page.getVisibility() == View.VISIBLE) {
			order_commit.setText("提交订单");
			if (type == 0) {
				order_cancle.setVisibility(View.VISIBLE);
			} else {
				order_cancle.setVisibility(View.GONE);
			}
			first_page.setVisibility(View.VISIBLE);
			second_page.setVisibility(View.GONE);
		}
	}

	@Event({ R.id.un_bind, R.id.show_phone })
	private void bindOnclick(View v) {
		// Each tap flips the phone-binding panel between shown and hidden.
		if (setting_phone.getVisibility() == View.VISIBLE) {
			setting_phone.setVisibility(View.GONE);
		} else {
			setting_phone.setVisibility(View.VISIBLE);
		}
	}

	@Event(R.id.send_code)
	private void codeOnclick(View v) {
		// Only empty input is rejected; any other text starts the countdown.
		String phone = user_phone.getEditableText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号不能为空！");
		} else {
			getPhoneCode();
		}
	}

	private void getPhoneCode() {
		// The Handler is created on the clicking, main thread, so tick handling may update views.
		// Starting at 60, the ticks show 59 down to 1, and the sixtieth tick resets the state and
		// cancels the timer.
		authCode_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (totalTime > 1) {
					totalTime--;
					send_code.setText("还有" + totalTime + "秒");
					send_code.setClickable(false);
				} else {
					resetCodeState();
				}
			}
		};
		authCode_TimerTask = new AuthCodeTimerTask();
		authCode_timer = new Timer();
		// A delay of 0 makes the first tick immediate, and later ticks follow every 1000 ms on the
		// Timer's own thread.
		authCode_timer.schedule(authCode_TimerTask, 0, 1000);
	}

	/**
	 * 定时器任务执行
	 */
	class AuthCodeTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts an empty message; catching here keeps an
			// exception from ending the Timer's thread.
			try {
				Message message = authCode_handler.obtainMessage();
				message.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重置验证码发送状态
	 */
	private void resetCodeState() {
		// Resetting totalTime to 60 lets the next request run a full countdown.
		send_code.setClickable(true);
		send_code.setText("发送验证码");
		totalTime = 60;
		clearAuthCodeTime();
	}

	public void clearAuthCodeTime() {
		// The null checks let this run when no countdown was started; purge drops the cancelled
		// task from the timer queue.
		if (authCode_timer != null) {
			authCode_timer.cancel();
			authCode_timer.purge();
			authCode_timer = null;
		}
		if (authCode_TimerTask != null) {
			authCode_TimerTask.cancel();
			authCode_TimerTask = null;
		}
	}

	// ==============================登录注册(start)========================
	@Event({ R.id.show_phone, R.id.setting_phoneurl })
	private void goto_modifyClick(View v) {
		// 跳转 重设手机号界面
		Intent intent = new Intent(context, UserModifyPhoneActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Any phone changed there appears on return, because onResume calls initUserInfo.
		startActivity(intent);
	}

	private void initUserInfo() {
		// Logged-in users see either the unbound row or the bound phone; logged-out users see only
		// the login layout.
		user = User.getInstance();
		if (user.isLogined()) {
			login_layout.setVisibility(View.GONE);
			logined_layout.setVisibility(View.VISIBLE);
			// 显示隐藏 手机（绑定or解绑）
			if (TextUtils.isEmpty(user.getPhone())) {//没有绑定
				un_bind.setVisibility(View.VISIBLE);
				show_bind.setVisibility(View.GONE);
			} else {
				un_bind.setVisibility(View.GONE);
				show_bind.setVisibility(View.VISIBLE);
				show_phone.setText(user.getPhone());
			}
			// A missing username is filled with the phone, so the order calls always send a name
			// when a phone exists.
			if (TextUtils.isEmpty(user.getUsername())) {
				user.setUsername(user.getPhone());
			}
		} else {
			show_bind.setVisibility(View.GONE);
			login_layout.setVisibility(View.VISIBLE);
			logined_layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUserInfo();
	}

	@Event(R.id.login)
	private void goto_loginClick(View v) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Looks up a code for ConfigKeep's current node name, or for a fixed city name when there is
	 * no node, and stores the reply's datas string in cityCode; on error or bad JSON the field
	 * keeps its previous value.
	 */
	private void getCityCode() {
		String cityName;
		if (ConfigKeep.getNode() != null) {
			cityName = ConfigKeep.getNode().getName();
		} else {
			cityName = "靖江市";
		}
		O2oApi.cityCode(cityName, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject datas = new JSONObject(result);
					cityCode = datas.getString("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	// ==============================登录注册(end)========================

	@Event(R.id.order_commit)
	private void commitOnclick(View v) {
		// One button serves both pages. A bound phone is required before submitting because every
		// order call sends user.getPhone(); type values other than 0 and 1 do nothing.
		if (first_page.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(user.getPhone())) {
				showToast("请先绑定手机号");
			} else {
				if (type == 0) {
					repayment();
				} else if (type == 1) {
					order();
				}
			}
		} else if (second_page.getVisibility() == View.VISIBLE) {
			if (pay_type == 0) {
				showToast("请您先选择支付方式 ! ");
			} else {
				payment2(pay_type);
			}
		}
	}

	/**
	 * 提交订单
	 */
	private void order() {
		try {
			// Every callback dismisses the dialog, and onFinished dismisses it again; dismissing a
			// dialog that is no longer showing has no effect.
			final ProgressDialog dialogCommit = new ProgressDialog(this);
			dialogCommit.setMessage("正在提交订单...");
			dialogCommit.show();
			O2oApi.order(order.getGroup_id(), number, user.getUserId(), 
					user.getUsername(), user.getPhone(),
					new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					dialogCommit.dismiss();
					try {
						if (!TextUtils.isEmpty(result)) {
							JSONObject obj = new JSONObject(result);
							// Only code "200" counts as success; otherwise datas holds a message
							// that is shown. The reply is parsed into a new Order, which carries
							// the order_sn that payment2 and rmorder later send.
							if (obj.getString("code").equals("200")) {
								showToast("订单提交成功");
								order = JsonParser.order(result);
								order.setGroup_id(group_id);
								if (order != null) {
									goTopay();
								}
							} else {
								showToast(obj.getString("datas"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dialogCommit.dismiss();
					showToast("订单提交失败");
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					dialogCommit.dismiss();
				}

				@Override
				public void onFinished() {
					dialogCommit.dismiss();
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新提交一次订单
	 */
	private void repayment() {
		try {
			final ProgressDialog dialogUpdate = new ProgressDialog(this);
			dialogUpdate.setMessage("正在提交订单...");
			dialogUpdate.show();
			// Sends the existing order's order_sn with the current quantity, so the unpaid order
			// is submitted again under the same serial.
			O2oApi.repayment(order.getOrder_sn(), order.getGroup_id(), number, user.getUserId(), user.getUsername(),
					user.getPhone(), new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							dialogUpdate.dismiss();
							try {
								if (!TextUtils.isEmpty(result)) {
									JSONObject obj = new JSONObject(result);
									if (obj.getString("code").equals("200")) {
										showToast("订单提交成功");
										order = JsonParser.repayment(result);
										order.setGroup_id(group_id);
										if (order != null) {
											goTopay();
										}
									} else {
										showToast(obj.getString("datas"));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// Unlike order(), a failure here only closes the progress dialog and
							// shows no message.
							dialogUpdate.dismiss();
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							dialogUpdate.dismiss();
						}

						@Override
						public void onFinished() {
							dialogUpdate.dismiss();
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void goTopay() {
		// Each time the payment page opens, the channel resets to WeChat (1) so the highlighted
		// icon matches pay_type; cancel is hidden because the button now means pay.
		pay_type = 1;
		wx_pay.setBackgroundResource(R.mipmap.pay_style_checked);
		zhifub_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
		first_page.setVisibility(View.GONE);
		second_page.setVisibility(View.VISIBLE);
		order_commit.setText("支付");
		order_cancle.setVisibility(View.GONE);
	}

	@Event(R.id.order_cancle)
	private void cancleOnclick(View v) {
		rmorder();
	}

	/**
	 * 取消订单
	 */
	private void rmorder() {
		try {
			// Cancels by the held order's order_sn; on code 200 the screen closes, otherwise the
			// server's datas message or a generic failure toast appears.
			O2oApi.rmorder(order.getGroup_id(), user.getUserId(), user.getPhone(), user.getUsername(), order.getOrder_sn(),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							try {
								if (!TextUtils.isEmpty(result)) {
									JSONObject obj = new JSONObject(result);
									if (obj.getString("code").equals("200")) {
										showToast("订单取消成功");
										finish();
									} else {
										showToast(obj.getString("datas"));
									}
								} else {
									showToast("订单取消失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							showToast("订单取消失败");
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

	/**
	 * 获取支付信息 2：支付宝，1：微信支付
	 * 
	 * @param type 支付方式
	 */
	private void payment2(final int type) {
		// The parameter type shadows the field of the same name, so inside the callback it is the
		// payment channel, not the order type.
		try {
			O2oApi.payment2(user.getUserId(), user.getUsername(), user.getPhone(), type, order.getOrder_sn(),
					new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						if (!TextUtils.isEmpty(result)) {
							JSONObject object = new JSONObject(result);
							// For WeChat (1) each field of datas fills the shared req and APP_ID,
							// and an empty datas object sends nothing. For Alipay (2) the
							// alipay_url field goes to zhifuB_Pay, or an empty string when that
							// field is absent.
							if (object.getString("code").equals("200")) {
								JSONObject obj = object.getJSONObject("datas");
								if (type == 1) {// 微信支付
									if (obj.length() > 0) {
										APP_ID = obj.getString("appid");
										req.appId = obj.getString("appid");
										req.nonceStr = obj.getString("noncestr");
										req.packageValue = obj.getString("package");
										req.partnerId = obj.getString("partnerid");
										req.prepayId = obj.getString("prepayid");
										req.timeStamp = obj.getString("timestamp");
										req.sign = obj.getString("sign");
										sendPayReq();
									}
								} else if (type == 2) {
									alipay_url = obj.has("alipay_url") ? obj.getString("alipay_url") : "";
									zhifuB_Pay();
								}
							} else {
								showToast(object.getString("datas"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					showToast("支付信息获取失败");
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

	/**
	 * 支付成功的提示
	 */
	public void showSuccessDialog() {
		// "Continue buying" calls backhandle while the payment page is visible, which returns to
		// the first page; "look at orders" closes this screen and opens UserTuanInfoActivity.
		dialog = new OrderSuccessDialog(context, new OrderSuccessDialog.OrderSuccessClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.goon_buy:
					if (dialog.isShowing()) {
						dialog.dismiss();
						backhandle();
					}
					break;
				case R.id.look_orderlist:
					finish();
					Intent intent = new Intent(OrderCommitActivity.this, UserTuanInfoActivity.class);
					startActivity(intent);
					break;
				}
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Touching outside does not close the dialog, so only the two buttons end it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is stretched to the full window width, while its height follows its content.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	// ==============================支付(start)========================
	@Event(R.id.wxpay)
	private void wxOnclick(View v) {
		// Choosing a channel only updates pay_type and the two icons; nothing is sent until the
		// pay button is pressed.
		pay_type = 1;
		wx_pay.setBackgroundResource(R.mipmap.pay_style_checked);
		zhifub_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
	}

	@Event(R.id.zhifubpay)
	private void zhifubOnclick(View v) {
		pay_type = 2;
		wx_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
		zhifub_pay.setBackgroundResource(R.mipmap.pay_style_checked);
	}

	/**
	 * 支付宝
	 */
	public void zhifuB_Pay() {
		// Adds a return_url parameter to the URL fetched by payment2; since payment2 reassigns the
		// URL right before each call, the suffix is added once per fetched URL.
		alipay_url = alipay_url + "&return_url=\"m.alipay.com\"";
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its
		// result string goes back to the main thread through mHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(OrderCommitActivity.this);
				String result = alipay.pay(alipay_url);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Built during field initialisation on the thread that creates the activity, so handleMessage
	 * runs on the main thread and may touch views. Only status 9000 reports the result to the
	 * server and opens the success dialog; every other status only shows a toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("支付成功");
					callReturnPayment(resultStatus);
					showSuccessDialog();
				} else {
					// "8000" 支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						showToast("支付结果确认中");
					} else if (TextUtils.equals(resultStatus, "6001")) {// "6001" 用户中途取消
						showToast("取消支付");
					} else if (TextUtils.equals(resultStatus, "6002")) {// "6002" 网络连接出错
						showToast(" 网络连接出错");
					} else {// 其他值视为支付失败
						showToast(" 订单支付失败");
					}
				}
				break;
			}
			}
		};
	};

	// ==============================支付(end)========================

	// ==================================微信支付(start)=============
	private PayReq req = new PayReq();
	/**
	 * Created at field initialisation with this activity as its context.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@SuppressWarnings("deprecation")
	private void sendPayReq() {
		msgApi.registerApp(APP_ID);
		boolean issend = msgApi.sendReq(req);
		if (!issend) {
			System.out.println("微信支付请求发送失败！");
		} else {
			System.out.println("微信支付请求发送成功！");
		}
	}

	public void callReturnPayment(String resultStatus) {
		try {
			// Sends the Alipay status and the held order_sn to the server. Only a non-200 reply is
			// shown, as its datas message; network errors and cancellation are ignored.
			O2oApi.returnpayment(resultStatus, order.getOrder_sn(), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						if (!TextUtils.isEmpty(result)) {
							JSONObject object = new JSONObject(result);
							if (object.getString("code").equals("200")) {
							} else {
								showToast(object.getString("datas"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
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

	// ==================================微信支付(end)===============

}
