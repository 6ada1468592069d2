/*
 * Horizontal paging container that places the children one view-width apart and moves between them
 * by scrolling its own content. During a drag, touch moves change the scroll position directly. On
 * release, a VelocityTracker chooses the previous page, the next page or the nearest one.
 * snapToScreen then animates there with a Scroller, which computeScroll advances each frame.
 * mCurScreen holds the page index and is applied again whenever the layout changes.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏滑动的容器：每个子 View 占一屏，左右滑动翻到相邻一屏，
 * 停到某屏时回调 OnScrollToNextListener
 */
public class ScrollLayout extends ViewGroup {
    /**
     * In pixels per second, compared with the raw velocity from computeCurrentVelocity(1000) and
     * not scaled by density.
     */
    private static final int SNAP_VELOCITY = 600;

    public interface OnScrollToNextListener {
        void onScrollToNext(View view, int position);
    }

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private int mCurScreen;
    private float mLastMotionX;
    private boolean mDragging;
    private OnScrollToNextListener mListener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollToNextListener(OnScrollToNextListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so each page is sized like the
        // container.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Child i spans x from i*width to (i+1)*width; a GONE child leaves its slot empty,
                // so indices still match page numbers.
                child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
            }
        }
        // When the frame changes, it jumps without animation to the current page at the new width;
        // for example, page 2 at width 720 scrolls to 1440.
        if (changed) {
            scrollTo(mCurScreen * width, 0);
        }
    }

    /** 滑到第 whichScreen 屏（越界时取最近的一屏） */
    public void snapToScreen(int whichScreen) {
        // Clamps to a valid page; with no children this gives max(0, -1) = 0, and the listener
        // check below then skips the callback.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int width = getWidth();
        mCurScreen = whichScreen;
        // Before the first layout the width is 0 and only mCurScreen is stored; the next changed
        // layout pass scrolls there.
        if (width > 0) {
            int delta = whichScreen * width - getScrollX();
            // The duration in milliseconds equals the distance in pixels, so 360px takes 360ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        }
        invalidate();
        // The listener fires when the snap starts, not when the animation ends, and it fires even
        // if the page stays the same.
        if (mListener != null && whichScreen >= 0 && whichScreen < getChildCount()) {
            mListener.onScrollToNext(getChildAt(whichScreen), whichScreen);
        }
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    @Override
    public void computeScroll() {
        // True while the Scroller is still animating; postInvalidate keeps frames coming until it
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch that lands during a snap animation is taken over at once.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            // Up, cancel and, because the action is not masked, secondary-pointer events all end
            // interception.
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily and recycled on up or cancel, so there is one tracker per gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive deltaX and moves toward later pages. While
                // dragging, the scroll can go past the first or last page; the snap on release
                // brings it back.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, which goes back one page.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Rounds to the nearest page: width 720 and scrollX 1000 give (1000+360)/720 =
                    // 1. Using max(1, ...) avoids dividing by zero.
                    int width = Math.max(1, getWidth());
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Always consumes the event, so the whole gesture after DOWN arrives here.
        return true;
    }
}
