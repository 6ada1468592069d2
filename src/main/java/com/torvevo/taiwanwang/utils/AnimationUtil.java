/*
 * Rotates a RelativeLayout half a turn about its bottom-centre point, out to -180 degrees and back
 * to 0. A static flag is true while an out rotation is running.
 */
package com.torvevo.taiwanwang.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class AnimationUtil {

	public static boolean isRunningAnimation = false;


	public static void outAniamtion(RelativeLayout view, long startTime) {

		// A pivot at 0.5 of the view's own width and 1.0 of its height is its bottom centre.
		// fillAfter keeps the rotated pose after the 500 ms finish.
		final RotateAnimation ra=new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
		ra.setDuration(500);
		ra.setStartOffset(startTime);
		ra.setFillAfter(true);
		ra.setAnimationListener(new MyAnimationListener());
		view.startAnimation(ra);

	}

	public static void inAniamtion(RelativeLayout view) {

		// No listener is attached here, so isRunningAnimation reflects only outAniamtion.
		final RotateAnimation ra=new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
		ra.setDuration(500);
		ra.setFillAfter(true);
		view.startAnimation(ra);

	}

	static class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			isRunningAnimation = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isRunningAnimation = false;
		}
	}
}
