/*
 * ImageView that reports its measured width and height to an optional listener after each measure
 * pass, so callers can size image loads to the real view.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后回调宽高的 ImageView（用于按格子大小加载缩略图）
 */
public class MyImageView extends ImageView {
    private OnMeasureListener onMeasureListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            // Runs on every measure, which can happen several times per layout with the same
            // values, so the listener must cope with repeated calls.
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }
}
