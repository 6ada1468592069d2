/*
 * ImageView whose height follows its measured width by the ratio verticalWeight:horizontalWeight
 * once both weights are positive. Until then it measures like a normal ImageView.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按比例显示的 ImageView：设置了横向、纵向权重后，高度 = 宽度 * verticalWeight / horizontalWeight
 */
public class RatioImageView extends ImageView {
    private int horizontalWeight;
    private int verticalWeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalWeight(int horizontalWeight) {
        this.horizontalWeight = horizontalWeight;
        // Requests a new layout so the ratio is applied at the next measure.
        requestLayout();
    }

    public void setVerticalWeight(int verticalWeight) {
        this.verticalWeight = verticalWeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (horizontalWeight > 0 && verticalWeight > 0) {
            int width = getMeasuredWidth();
            // Integer division: width 1080 with horizontalWeight 16 and verticalWeight 9 gives
            // 1080*9/16 = 607. The incoming height spec is ignored.
            setMeasuredDimension(width, width * verticalWeight / horizontalWeight);
        }
    }
}
