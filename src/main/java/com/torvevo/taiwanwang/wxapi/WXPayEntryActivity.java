/*
 * Receives WeChat Pay results and passes them to whichever payment screen registered last. Each
 * static setter records one screen and clears the other two, so at most one target is set when
 * onResp runs. A pay response with code 0 triggers that screen's success handling, -1 and -2 show
 * failure or cancel toasts through its application context, and any pay response then finishes the
 * activity.
 */
package com.torvevo.taiwanwang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.torvevo.taiwanwang.ui.flashsale.FlashSalePayActivity;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.OrderCommitActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Static, but created again in every onCreate.
	 */
	private static IWXAPI api;
	
    private Context context;


	private static OrderCommitActivity activity;
	
	private static FlashSalePayActivity flashSalePayActivity;
	private static LiveRoomTemplateActivity liveroomPayActivity;
	/**
	 * Read only for the live-room target, where "flower" means a gift and "reward" means a reward;
	 * it must be set before a live-room payment starts.
	 */
	private static String payType;
	
	public static void setActivity(OrderCommitActivity mActivity)
	{
		activity = mActivity;
		flashSalePayActivity = null; // the screen that pays last gets the result
		liveroomPayActivity = null;
	}
	public static void setFlashSalePayActivity(FlashSalePayActivity flashSalePayActivity) {
		WXPayEntryActivity.flashSalePayActivity = flashSalePayActivity;
		activity = null;
		liveroomPayActivity = null;
	}
	public static void setLiveroomPayActivity(LiveRoomTemplateActivity liveroomPayActivity) {
		WXPayEntryActivity.liveroomPayActivity = liveroomPayActivity;
		activity = null;
		flashSalePayActivity = null;
	}
	public static void setPayType(String payType) {
		WXPayEntryActivity.payType = payType;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	context = this;
    	api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
			// Responses of any other type leave the activity open, because finish is only called
			// inside this block.
			if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) 
			{	
				System.out.println("打印信息"+resp.errCode);
				// Codes 0, -1 and -2 are the SDK's success, general failure and user-cancel
				// results; any other code gets no message and only finishes the activity.
				if (resp.errCode == 0) 
				{
					// The order screen receives the fixed result string 9000 through
					// callReturnPayment and then shows its success dialog.
					String result="9000";
					if (activity != null) {
						activity.callReturnPayment(result);
						activity.showSuccessDialog();
					} else if (flashSalePayActivity != null) {
						flashSalePayActivity.returnpayment();
					} else if (liveroomPayActivity != null) {
						// A payType other than these two leaves the live-room screen without a
						// callback.
						if (payType.equals("flower")) {
							liveroomPayActivity.sendGiftSuc();
						} else if (payType.equals("reward")) {
							liveroomPayActivity.sendRewardSuc();
						}
					}
				} else if (resp.errCode == -1) 
				{
					if (activity != null) {
						Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
					} else if (flashSalePayActivity != null) {
						Toast.makeText(flashSalePayActivity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
					} else if (liveroomPayActivity != null) {
						Toast.makeText(liveroomPayActivity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
					}
				} else if (resp.errCode == -2) //用户取消后返回
				{
					if (activity != null) {
						Toast.makeText(activity.getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
					} else if (flashSalePayActivity != null) {
						Toast.makeText(flashSalePayActivity.getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
					} else if (liveroomPayActivity != null) {
						Toast.makeText(liveroomPayActivity.getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
					}
				}
				this.finish();

			}

	}
}
