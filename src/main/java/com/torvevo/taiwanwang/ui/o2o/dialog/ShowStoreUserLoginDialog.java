/*
 * Builds and shows an AlertDialog with the store-user login layout in the shakeDialogStyle theme,
 * keeping the builder and the shown dialog in fields.
 */
package com.torvevo.taiwanwang.ui.o2o.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torvevo.taiwanwang.R;

public class ShowStoreUserLoginDialog {
	AlertDialog.Builder customAlertDialog = null;
	AlertDialog dialogshareLogin;
	private LayoutInflater inflater;
	Context mcontext;
	Activity activity;
	public ShowStoreUserLoginDialog() {
	}
	public ShowStoreUserLoginDialog(Context context) {
		mcontext = context;
		inflater=( LayoutInflater )context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context is cast to Activity, so this constructor throws ClassCastException for any
		// other kind of context.
		activity = (Activity)mcontext;
	}
	
	/**
	 * Needs the Context constructor; after the no-argument one, mcontext and inflater are null.
	 */
	public void createShowLoginDialog() {
		customAlertDialog = new AlertDialog.Builder(mcontext,
				R.style.shakeDialogStyle);
		View view = inflater
				.inflate(R.layout.show_dialog_storeuser_login, null);
		customAlertDialog.setView(view);
		dialogshareLogin = customAlertDialog.show();
	}
}
