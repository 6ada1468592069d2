/*
 * A ScrollView that reports a pull-up gesture made while the content is already at its bottom. The
 * down position and the bottom state are recorded on ACTION_DOWN and checked again on ACTION_UP.
 * The listener fires only when the content was at the bottom at both ends and the finger moved up
 * far enough.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部后继续向上拖动时通知监听器（用于切换到下一页）
 */
public class DragBottomScrollview extends ScrollView {
    /** 到底部后继续上拉多少像素才触发 */
    private static final int DRAG_DISTANCE = 100;

    private OnScrollToBottomListener onScrollBottomListener;
    private float downY;
    /**
     * Captured at the start of the gesture so that a drag which merely scrolls to the bottom does
     * not count.
     */
    private boolean bottomWhenDown;

    public DragBottomScrollview(Context context) {
        super(context);
    }

    public DragBottomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBottomListener(OnScrollToBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    /** 内容已经滚动到底部（或内容不足一屏） */
    private boolean isAtBottom() {
        View child = getChildAt(0);
        // Example: scrollY 600 and height 800 with content 1400 tall gives 1400 ≥ 1400, so it is
        // at the bottom. Content shorter than the view always counts as at the bottom.
        return child == null || getScrollY() + getHeight() >= child.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well, because a down that lands on a child reaches
            // onInterceptTouchEvent but not this view's onTouchEvent.
            downY = ev.getY();
            bottomWhenDown = isAtBottom();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                bottomWhenDown = isAtBottom();
                break;
            case MotionEvent.ACTION_UP:
                // The distance is in raw pixels, not dp. A down at y 500 and an up at y 380 give
                // 120 > 100, so it fires; a downward drag gives a negative value and never does.
                if (bottomWhenDown && isAtBottom() && downY - ev.getY() > DRAG_DISTANCE
                        && onScrollBottomListener != null) {
                    // The listener is always passed true.
                    onScrollBottomListener.onScrollBottomListener(true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
