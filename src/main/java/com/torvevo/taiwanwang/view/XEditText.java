/*
 * EditText that treats an ACTION_UP landing on the right compound drawable as a click. It reports
 * the click to DrawableRightListener and consumes the event; all other touches get normal EditText
 * handling.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧图标可点击的输入框（drawableRight 的点击交给 DrawableRightListener）
 */
public class XEditText extends EditText {
    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            // Index 2 of getCompoundDrawables is the right drawable, in the order left, top,
            // right, bottom.
            Drawable right = getCompoundDrawables()[2];
            // The hit zone runs from the drawable's width inside the right padding out to the
            // view's right edge; for example, width 600, paddingRight 20 and a 40px icon accept x
            // >= 540. Only x is checked.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableRightListener.onDrawableRightClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(android.view.View view);
    }
}
