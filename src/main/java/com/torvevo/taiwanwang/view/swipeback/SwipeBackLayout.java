/*
 * Wraps a window's content view and lets a rightward drag that starts within 24dp of the left edge
 * slide the content away. Behind it, a listener-supplied bitmap of the previous screen is drawn
 * with parallax and a fading dim. handleTouch serves both interception and touch handling. DOWN
 * decides whether to track, and a MOVE past the touch slop calls startDrag and then shifts the
 * content by translationX. UP or CANCEL animates either to the full width, which calls
 * onSwipeFinish, or back to zero. While an animation runs, every touch is swallowed.
 */
package com.torvevo.taiwanwang.view.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑返回的容器：包住窗口的内容，手指从左边缘向右拖时内容跟着移动，
 * 下面画出上一个界面的截图；松手时拖过三分之一宽度（或向右快速滑动）就关闭界面，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {

	/** 由使用者（SwipeWindowHelper）决定能否侧滑、提供下层截图、关闭界面 */
	public interface SwipeListener {
		boolean canSwipe();

		/**
		 * Called once at the start of each drag; the returned bitmap is drawn behind the content,
		 * and nothing is drawn if it is null.
		 */
		Bitmap onSwipeStart();

		void onSwipeFinish();
	}

	/**
	 * The edge zone and the fling threshold are in dp and are turned into pixels in the
	 * constructor.
	 */
	private static final int EDGE_DP = 24;
	private static final int FLING_DP = 400;

	private final int mEdgeSize;
	private final int mTouchSlop;
	private final float mFlingVelocity;
	private SwipeListener mListener;
	private boolean mEnable = true;
	private View mContentView;
	private Bitmap mBehind;
	private boolean mTracking;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	/**
	 * Current horizontal translation of the content in pixels, never negative; dispatchDraw reads
	 * it.
	 */
	private float mOffset;
	private VelocityTracker mVelocityTracker;
	/**
	 * Non-null while a settle or finish animation runs, and used as the busy flag by the touch and
	 * finish paths.
	 */
	private ValueAnimator mAnimator;

	public SwipeBackLayout(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		mEdgeSize = (int) (EDGE_DP * density);
		mFlingVelocity = FLING_DP * density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListener(SwipeListener listener) {
		mListener = listener;
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/** 把 content 放进本容器，拖动时移动的就是它 */
	public void setContentView(View content) {
		mContentView = content;
		addView(content);
	}

	/** 不用手势，直接滑出并关闭界面 */
	public void scrollToFinishActivity() {
		// Ignored while an animation runs or when the listener refuses, so repeated calls cannot
		// stack.
		if (mContentView != null && mAnimator == null && startDrag()) {
			animateTo(getWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleTouch(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning mTracking keeps a DOWN that started in the edge zone, so the rest of the
		// gesture reaches this view even when no child took it.
		return handleTouch(ev) || mTracking;
	}

	private boolean handleTouch(MotionEvent ev) {
		if (mAnimator != null) {
			return true;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDragging = false;
				mDownX = ev.getX();
				mDownY = ev.getY();
				// Tracking starts only for a touch inside the edge strip, while enabled, with
				// content set and the listener allowing swipes.
				mTracking = mEnable && mContentView != null && mDownX <= mEdgeSize
						&& mListener != null && mListener.canSwipe();
				if (mTracking) {
					if (mVelocityTracker == null) {
						mVelocityTracker = VelocityTracker.obtain();
					}
					mVelocityTracker.clear();
					mVelocityTracker.addMovement(ev);
				}
				// DOWN is never intercepted, so children still receive it.
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!mTracking) {
					return false;
				}
				mVelocityTracker.addMovement(ev);
				float dx = ev.getX() - mDownX;
				if (!mDragging) {
					// Needs a rightward move beyond the touch slop that is larger than the
					// vertical move. If startDrag fails, tracking stops for the rest of the
					// gesture.
					if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
						mDragging = startDrag();
						mTracking = mDragging;
					}
					return mDragging;
				}
				// The offset follows the finger from the down point and is clamped at 0, so the
				// content never moves left.
				setOffset(Math.max(0, dx));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean wasDragging = mDragging;
				if (mDragging) {
					mVelocityTracker.addMovement(ev);
					mVelocityTracker.computeCurrentVelocity(1000);
					// A fling counts only on UP, never on CANCEL. With width 1080, releasing at
					// 400px passes the 360px threshold and finishes; releasing at 300px without a
					// fling springs back.
					boolean fling = ev.getActionMasked() == MotionEvent.ACTION_UP
							&& mVelocityTracker.getXVelocity() > mFlingVelocity;
					animateTo(fling || mOffset > getWidth() / 3f ? getWidth() : 0);
				}
				mTracking = false;
				mDragging = false;
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				// Reports whether this gesture was a drag, so UP is consumed only in that case.
				return wasDragging;
			default:
				return mDragging;
		}
	}

	private boolean startDrag() {
		if (mListener == null || !mListener.canSwipe()) {
			return false;
		}
		mBehind = mListener.onSwipeStart();
		// Stops ancestors such as scrolling parents from taking the rest of the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	private void setOffset(float offset) {
		mOffset = offset;
		mContentView.setTranslationX(offset);
		invalidate();
	}

	private void animateTo(final float target) {
		mAnimator = ValueAnimator.ofFloat(mOffset, target);
		// A fixed 200ms, whatever the distance.
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimator = null;
				// A positive target means finishing: the listener closes the screen and the
				// content stays off to the right. Otherwise the snapshot is dropped and the view
				// redrawn without it.
				if (target > 0) {
					mListener.onSwipeFinish();
				} else {
					mBehind = null;
					invalidate();
				}
			}
		});
		mAnimator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Nothing extra is drawn while the content sits at 0.
		if (mOffset > 0) {
			if (mBehind != null) {
				// 下层界面带一点视差：内容拖到右边缘时它正好回到原位
				canvas.drawBitmap(mBehind, (mOffset - getWidth()) / 3, 0, null);
			}
			// The dim fades from alpha 0x99 at offset 0 to 0 at full width; for example, width
			// 1000 and offset 500 give 0x99*0.5 = 76. Shifted into the alpha byte, it draws black.
			int alpha = (int) (0x99 * (1 - mOffset / Math.max(1, getWidth())));
			canvas.drawColor(Math.max(0, alpha) << 24);
		}
		// Children are drawn last, on top of the snapshot and the dim.
		super.dispatchDraw(canvas);
	}
}
