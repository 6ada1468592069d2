/*
 * Pops up a dialog with two themed buttons that slide up from below the screen centre to their
 * places, then launches the entry list or the publish screen. The constructor builds the content
 * and starts both 200 ms animations at once. Publishing needs a logged-in user, otherwise the
 * login screen opens, and any click dismisses the dialog.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ViewUtils;

/**** 爆料 主页的 内容是一个 dialog**/
public class BaoliaoHomeActivity extends Dialog implements View.OnClickListener {
	// 查看爆料
	private ImageView lookbaoliaoBtn;
	// 我要爆料
	private ImageView baoliaoBtn;
	private Context context;
	private AnimatorSet mAnimatorSet;// 查看爆料 动画
	private AnimatorSet blAniimationSet;// 我要爆料 动画

	public BaoliaoHomeActivity(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baoliao_home_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		lookbaoliaoBtn = (ImageView) findViewById(R.id.home_lookbaoliao_btn);
		baoliaoBtn = (ImageView) findViewById(R.id.home_baoliao_btn);
		lookbaoliaoBtn.setOnClickListener(this);
		baoliaoBtn.setOnClickListener(this);
		// Button images are looked up by name in the current theme.
		lookbaoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context,
				"btn_baoliao_list"));
		baoliaoBtn
				.setImageResource(ViewUtils.getThemeImgResId(context,
						"btn_baoliao_publish"));
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float x = dm.widthPixels;
		float y = dm.heightPixels;
		L.i("BaoliaoHomeActivity", "widthPixels:" + x + " heightPixels:"
				+ y);
		// On a 1080×1920 screen the list button moves in X from 452 to 172 and in Y from 1744 to
		// 784; the offsets are raw pixels, not dp.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(lookbaoliaoBtn, "X",x / 2.0f
				- 88.0f,  x / 5.0f - 44.0f);
		scaleX.setRepeatMode(ValueAnimator.RESTART);
		scaleX.setRepeatCount(0);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(lookbaoliaoBtn, "Y",y - 176.0f, y / 2.0f- 176.0f);
		scaleY.setRepeatMode(ValueAnimator.RESTART);
		scaleY.setRepeatCount(0);

		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.setDuration(200);
		mAnimatorSet.play(scaleX).with(scaleY);
		mAnimatorSet.start();
		
		///////////////////////////以下是我要爆料的动画///////////////////////////////////////////
		ObjectAnimator blscaleX = ObjectAnimator.ofFloat(baoliaoBtn, "X",x / 2.0f- 88.0f,x / 5.0f * 3.0f);
		scaleX.setRepeatMode(ValueAnimator.RESTART);
		scaleX.setRepeatCount(0);
		// The publish button starts at the same point and rises the same distance, but its X ends
		// at three fifths of the width, 648 on a 1080-wide screen.
		ObjectAnimator blscaleY = ObjectAnimator.ofFloat(baoliaoBtn, "Y",y - 176.0f, y / 2.0f- 176.0f);
		scaleY.setRepeatMode(ValueAnimator.RESTART);
		scaleY.setRepeatCount(0);

		blAniimationSet = new AnimatorSet();
		blAniimationSet.setDuration(200);
		blAniimationSet.play(blscaleX).with(blscaleY);
		blAniimationSet.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_lookbaoliao_btn:
			Intent intent = new Intent(context,
					BaoliaoMainListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.home_baoliao_btn:
			// Only a logged-in user reaches the publish screen; others are sent to login.
			if (User.isAlreadyLogined()) {
				Intent intents = new Intent(context, BaoliaoActivity.class);
				context.startActivity(intents);
			} else {
				OpenHandler.openUserLoginActivity(context);
			}
			break;
		}
		// The dialog closes after either button, including when login opens instead.
		dismiss();
	}
}
