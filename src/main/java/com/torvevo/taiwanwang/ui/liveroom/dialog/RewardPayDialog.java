/*
 * Shows the total to pay for a reward and lets the user choose between two payment options. The
 * choice is tracked in payType and mirrored by which of the two check icons is visible. The layout
 * is dark for styleType 2 and light otherwise, and init tints the confirm button per style.
 * Confirming forwards the view and payType to the RewardPayClickListener only for option 1; option
 * 2, the default, shows a toast instead.
 */
package com.torvevo.taiwanwang.ui.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RewardPayDialog extends Dialog implements View.OnClickListener {

 
	private RewardPayClickListener clickListener;
	@ViewInject(R.id.reward_pay_sure)
	private TextView reward_pay_sure;
	@ViewInject(R.id.pay_amount)
	private TextView pay_amount;
	@ViewInject(R.id.wx_select_icon)
	private ImageView wx_select_icon;
	@ViewInject(R.id.zhi_select_icon)
	private ImageView zhi_select_icon;
    private int styleType = 1;
	
    private Resources resources;
	private int cornerRadius;
	private int payType=2;//1微信支付，2支付宝支付
	private Context context;
	private String totalprice;

	public RewardPayDialog(Context context,int styleType,String totalprice,RewardPayClickListener clickListener) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.styleType = styleType;
		this.clickListener = clickListener;
		this.totalprice=totalprice;
	}

	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			clickListener.onClick(view,payType);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog的标题

		View view;

		if (styleType == 2) {
			view = View.inflate(context, R.layout.dialog_reward_pay_black, null);
		} else {
			view = View.inflate(context, R.layout.dialog_reward_pay, null);
		}
		setContentView(view);
		x.view().inject(this, view);
		init();

	}

	private void init() {

		// Tints the confirm button per style. Styles other than 1 to 3 keep the layout's
		// background.
		cornerRadius = Utils.dip2px(context, 25);
		pay_amount.setText(totalprice);
		resources = context.getResources();
		
		if (styleType == 1) {
			ViewUtils.setDrawableBgColor(reward_pay_sure, resources.getColor(R.color.colorPrimary), 3, resources.getColor(R.color.colorPrimary), cornerRadius);
		} else if (styleType == 2) {
			ViewUtils.setDrawableBgColor(reward_pay_sure, resources.getColor(R.color.colorPrimary_yellow), 3, resources.getColor(R.color.colorPrimary_yellow), cornerRadius);
		} else if (styleType == 3) {
			ViewUtils.setDrawableBgColor(reward_pay_sure, resources.getColor(R.color.live_purple), 3, resources.getColor(R.color.live_purple), cornerRadius);
		}

	}
	

	@Event({R.id.weixin,R.id.pay_zhifub})
	private void payClick(View v) {
		// Each tap shows the tapped option's icon, hides the other one and records that option's
		// type.
		if(v.getId()==R.id.weixin){
			zhi_select_icon.setVisibility(View.INVISIBLE);
			wx_select_icon.setVisibility(View.VISIBLE);
			payType=1;
		}else if(v.getId()==R.id.pay_zhifub){
			zhi_select_icon.setVisibility(View.VISIBLE);
			wx_select_icon.setVisibility(View.INVISIBLE);
			payType=2;
		}
		
	}
	
	@Event(R.id.reward_pay_sure)
	private void onClicked(View view) {
		// Because payType starts at 2, confirming without first picking option 1 only shows the
		// toast.
		if(payType==2){
			ToastUtils.showToast("尚未配置打赏支付方式!");
		}else{
			onClick(view);
		}
	}
	

	/**
	 * When called from the confirm button, payType is always 1. A direct onClick call passes
	 * whatever value is stored.
	 */
	public interface RewardPayClickListener {
		void onClick(View view,int payType);
	}

}
