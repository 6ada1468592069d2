/*
 * Starts a WeChat or Alipay payment from a server JSON response. parserData filters the string
 * through JsonParser; for WeChat it fills the shared PayReq and sends it through the WeChat API,
 * and for Alipay it stores the order string in the static alipay_url and calls zhifuB_Pay. The
 * Alipay call runs on a new thread, and its result comes back as an SDK_PAY_FLAG message to
 * mHandler, which turns the result status into a toast. setActivity must be called before an
 * Alipay payment because PayTask is built from that activity.
 */
package com.torvevo.taiwanwang.ui.liveroom.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.bean.PayResult;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public  class PayHandler {
	 /**
	  * Message code that tells mHandler a message carries an Alipay result string.
	  */
	 private static final int SDK_PAY_FLAG = 1;
	 /**
	  * Static, so it is shared by all instances; zhifuB_Pay appends its return_url suffix to the
	  * current value, so two calls without parserData in between append the suffix twice.
	  */
	 public static String alipay_url;
	 /**
	  * Static value that parserData overwrites with the response's appId before sendPayReq
	  * registers it.
	  */
	 public static String APP_ID="WECHAT_APP_ID"; //appid
	 /**
	  * Reused across payments; parserData overwrites every field it sends before each WeChat
	  * request.
	  */
	 private PayReq req = new PayReq();
	 private IWXAPI msgApi;
	 private Context mContext;
	 private  BaseActivity  activity;
	 private String resultStatus;

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public PayHandler(Context context) {
			 mContext = context;
		     msgApi = WXAPIFactory.createWXAPI(mContext, null);
	}
	  
	 /**
	  * Registers the app id and then sends the request; only whether the request was handed off is
	  * printed, and the payment outcome is not handled in this class.
	  */
	 private void sendPayReq() {
		  msgApi.registerApp(APP_ID);
		  if (!msgApi.sendReq(req)) {
			  System.out.println("微信支付请求发送失败！");
		  } else {
			  System.out.println("微信支付请求发送成功！");
		  }
	 }



	/**
	 * 支付宝支付业务
	 *
	 */
	public void zhifuB_Pay() {
		alipay_url = alipay_url + "&return_url=\"m.alipay.com\"";
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(alipay_url);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// mHandler was created with the looper of the thread that built this PayHandler,
				// so the result is handled on that thread, normally the UI thread, rather than on
				// payThread.
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// PayResult splits the raw result string returned by PayTask.pay into its
					// parts, including the status code that is checked below.
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();

					resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtils.showToast("支付成功");
					} else if (TextUtils.equals(resultStatus, "8000")) {
						// "8000"代表支付结果还在等待确认
						ToastUtils.showToast("支付结果确认中");

					} else if (TextUtils.equals(resultStatus, "6001")) {
						// "6001" 代表用户中途取消
						ToastUtils.showToast("取消支付");
					} else if (TextUtils.equals(resultStatus, "6002")) {
						// "6002" 代表网络连接出错
						ToastUtils.showToast(" 网络连接出错");
					} else {
						// 其他支付错误
						ToastUtils.showToast(" 订单支付失败");

					}
					break;
				}
				default:
					break;
			}
		}

	};


	/**
	 * 解析支付参数并发起支付
	 */
	public void parserData(String jsonstr, int pay_type) {
		try{
			if (!TextUtils.isEmpty(jsonstr)) {

				JSONObject obj = JsonParser.filterData(jsonstr);
				// Only pay_type 1 and 2 start a payment; any other value does nothing.
				if (pay_type == 1) { //微信 支付
					// An empty filtered object skips the WeChat payment without any message.
					if (obj.length() > 0) {

						APP_ID = obj.getString("appId");
						req.appId      	= obj.getString("appId");
						req.nonceStr 	= obj.getString("nonceStr");
						// The fixed package value is sent in packageValue, while the server's
						// "package" field goes into prepayId.
						req.packageValue  	= "Sign=WXPay";
						req.partnerId  	= obj.getString("mchid");
						req.prepayId 	= obj.getString("package");
						req.timeStamp	= obj.getString("timeStamp");
						req.sign 		= obj.getString("paySign");
						sendPayReq();

					}
				}else if (pay_type == 2){//支付宝

					// A missing "aliOrderinfo" key leaves an empty order string, and zhifuB_Pay
					// still runs with only the return_url suffix.
					alipay_url = obj.has("aliOrderinfo") ? obj.getString("aliOrderinfo") : "";
					zhifuB_Pay();
				}

			}
		}catch (Exception e) {
			// Any failure, such as a missing WeChat key in getString, is printed and swallowed, so
			// no payment starts and no toast is shown.
			e.printStackTrace();

		}

	}
}
