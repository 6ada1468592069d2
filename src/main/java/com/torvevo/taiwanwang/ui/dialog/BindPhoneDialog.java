/*
 * Builds a title-less dialog from dialog_bind_phone_notice that does not close on outside touches,
 * with xUtils injection wiring its close button to a plain dismiss and its ok button to a dismiss
 * followed by opening UserInfoActivity. Each constructor calls init, so every way of building it
 * gets the same layout and handlers.
 */
package com.torvevo.taiwanwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class BindPhoneDialog extends Dialog{
	
	/**
	 * Kept so the ok handler can start UserInfoActivity from the context passed at construction.
	 */
	private Context mContext;
	
	public BindPhoneDialog(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public BindPhoneDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		init();
	}

	protected BindPhoneDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		init();
	}
	
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		
		View contentView = getLayoutInflater().inflate(R.layout.dialog_bind_phone_notice, null);
		setContentView(contentView);
		// Must run after setContentView on the same view, because the @Event ids are looked up
		// inside contentView.
		x.view().inject(this, contentView);
		
	}
	
	@Event(R.id.dialog_close)
	private void onClickClose(View view) {
		
		dismiss();
		
	}
	
	@Event(R.id.dialog_ok)
	private void onClickOk(View view) {
		
		dismiss();
		
		Intent intent = new Intent(mContext,UserInfoActivity.class);
		mContext.startActivity(intent);
		
	}

}
