/*
 * TextView that measures five thirds of its normal height. After drawing its text, it draws the
 * same text layout again, flipped vertically and at alpha 60, below the text as a reflection.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带倒影的 TextView：文字下方再画一份上下翻转、半透明的文字
 */
public class ReflectionTextView extends TextView {

    public ReflectionTextView(Context context) {
        super(context);
    }

    public ReflectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a normal height of 60px becomes 100px, leaving 40px under the text for the
        // reflection.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度留出倒影的位置
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() * 5 / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom of the text is the layout height plus the top compound padding; with no
        // layout yet it is 0, and the reflection is skipped.
        int textHeight = getLayout() == null ? 0 : getLayout().getHeight() + getCompoundPaddingTop();
        super.onDraw(canvas);
        if (textHeight == 0) {
            return;
        }
        canvas.save();
        // Translating by twice the text height and then flipping maps y to 2*textHeight - y, so
        // the text's bottom edge stays in place and the mirror image runs downward from it.
        canvas.translate(0, textHeight * 2);
        canvas.scale(1f, -1f);
        int alpha = getPaint().getAlpha();
        // The alpha is put back afterwards because the same paint draws the normal text.
        getPaint().setAlpha(60);
        if (getLayout() != null) {
            canvas.translate(getCompoundPaddingLeft(), getCompoundPaddingTop());
            getLayout().draw(canvas);
        }
        getPaint().setAlpha(alpha);
        canvas.restore();
    }
}
