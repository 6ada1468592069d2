/*
 * Builds a title-less dialog from dialog_obtain_raffle that does not close on outside touches;
 * callers set its text with setMessage and learn which button was pressed through two optional
 * listeners. Both click handlers dismiss first and then call their listener only if one is set, so
 * a null listener just closes the dialog. init runs in every constructor and binds the views and
 * handlers through xUtils, so the message field is filled before any caller can reach setMessage.
 */
package com.torvevo.taiwanwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ObtainRaffleDialog extends Dialog {

	@ViewInject(R.id.smile_img)
	private ImageView smile_img;
	@ViewInject(R.id.dialog_message)
	private TextView message;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;

	/**
	 * Either listener may stay null, and setting one again replaces the earlier one.
	 */
	private OnClickCloseListener onClickCloseListener;
	private OnClickPositiveListener onClickPositiveListener;

	public ObtainRaffleDialog(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ObtainRaffleDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	protected ObtainRaffleDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private Context mContext;

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);

		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_obtain_raffle, null);
		setContentView(contentView);
		// Fills the @ViewInject fields and wires the @Event handlers from contentView; until this
		// line message is null.
		x.view().inject(this, contentView);
	}

	@Event(R.id.dialog_close)
	private void onClickClose(View view) {

		dismiss();
		if (null != onClickCloseListener) {
			onClickCloseListener.onClickClose();
		}

	}

	@Event(R.id.dialog_ok)
	private void onClickOk(View view) {

		dismiss();
		if (null != onClickPositiveListener) {
			onClickPositiveListener.onClickPositive();
		}

	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public void setOnClickPositiveListener(
			OnClickPositiveListener onClickPositiveListener) {
		this.onClickPositiveListener = onClickPositiveListener;
	}

	public void setOnClickCloseListener(
			OnClickCloseListener onClickCloseListener) {
		this.onClickCloseListener = onClickCloseListener;
	}

	public interface OnClickPositiveListener {
		void onClickPositive();
	}

	public interface OnClickCloseListener {
		void onClickClose();
	}
}
