/*
 * ImageView that clips all of its drawing to a rounded rectangle the size of the view. The radius
 * is given in dp, turned into pixels at construction, and is 5dp by default.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 5);
    }

    /** radiusDp：圆角（dp） */
    protected RoundAngleImageView(Context context, AttributeSet attrs, float radiusDp) {
        super(context, attrs);
        // For example, 5dp at density 3.0 gives 15px.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes. The canvas is saved and
        // restored so the clip does not carry over to later drawing.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
