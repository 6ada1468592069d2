/*
 * A LinearLayout that acts as a single button. It takes every touch away from its children, and
 * when disabled it fades itself and its children.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可整体点击的 LinearLayout：点击交给自身处理，不可用时连同子 View 一起变灰且不响应点击
 */
public class ClickLinearLayout extends LinearLayout {
    public ClickLinearLayout(Context context) {
        super(context);
    }

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 子 View 不拦截点击，整块区域作为一个按钮
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, including the first down, means children never receive
        // touches and the layout's own click handling runs instead.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
        // Only direct children are toggled; deeper descendants keep their own state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
