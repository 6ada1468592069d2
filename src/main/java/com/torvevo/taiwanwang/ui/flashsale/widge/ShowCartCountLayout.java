/*
 * Cart button with an item count badge. Tapping it opens the flash-sale cart for a logged-in user,
 * or the login screen otherwise. The count is refreshed only when a broadcast with the cart-change
 * or "success" action arrives, which needs startRegisterLayout first and unregisterRegisterLayout
 * after, both on the same context.
 */
package com.torvevo.taiwanwang.ui.flashsale.widge;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleCarActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

public class ShowCartCountLayout extends RelativeLayout  {
	
	/**
	 * Broadcast action that, while the receiver is registered, makes the badge reload the cart
	 * count.
	 */
	public static final String FLASH_CAR_CHANGE="car_change";
	
	private  Context context;
	CarCountReciver myReciver;
	IntentFilter filter;
	private RelativeLayout rel_cart;
	private TextView tv_car_num;
	private Resources resources;
	
	/**
	 * Called by both constructors; it builds the receiver and filter but does not register them.
	 */
	protected void init(Context context) {
		this.context = context;
		resources = context.getResources();
		LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		layoutinflater.inflate(R.layout.cartcount_show_layout, this);
		myReciver = new CarCountReciver();
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		// Paints the badge background in the theme colour with a white stroke.
		ViewUtils.setDrawableBgColor(tv_car_num, ViewUtils.getThemeColor(context).data, 4,resources.getColor(R.color.white),0);
		rel_cart = (RelativeLayout) findViewById(R.id.rel_cart);
		rel_cart.setOnClickListener(new OnClick());
		filter = new IntentFilter();
		filter.addAction(FLASH_CAR_CHANGE);
		filter.addAction("success");

	}
	
	public ShowCartCountLayout(Context context) {
		super(context);
		init(context);
		
	}

	public ShowCartCountLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);

	}
	
	class OnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId()==rel_cart.getId()) {
				showCar();
			}
		}
	}
	
	@SuppressLint("ShowToast") 
	private void showCar() {
		
		if (User.getInstance().isLogined()) {
			Intent intent = new Intent(context, FlashSaleCarActivity.class);
			context.startActivity(intent);
		} else {
			// The toast text asks the user to log in first.
			ToastUtils.showToast("请先登录");
			Intent intent = new Intent(context,UserLoginActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * For a logged-in user the count comes asynchronously from FlashSaleApi and is parsed by
	 * FlashSaleJsonParser; otherwise the badge is set to "0" at once.
	 */
	private void getCartCount() {
		try {
			if (User.getInstance().isLogined()) {
				FlashSaleApi.getCartCount(new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                    	// Concatenating with an empty string turns the parsed count into text, so
                    	// setText shows the number rather than treating it as a resource id.
                    	tv_car_num.setText(""+FlashSaleJsonParser.getCartCount(result));
                    }
                });
			}else {
				tv_car_num.setText("0");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must be paired with unregisterRegisterLayout; registering twice or unregistering without a
	 * prior register makes the platform complain.
	 */
	public void startRegisterLayout(){
		context.registerReceiver(myReciver, filter);
	}
	
	public void unregisterRegisterLayout(){
		context.unregisterReceiver(myReciver);
	}
	
	private class CarCountReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter already restricts actions to these two, so this check mainly guards
			// against a null action.
			if (action!=null&&(action.equals("success")||action.equals(FLASH_CAR_CHANGE))) {
				getCartCount();
			}
		}
	}
	
}
