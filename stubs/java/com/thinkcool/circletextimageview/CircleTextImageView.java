// Replacement for CircleTextImageView (thinkcool): only what this app uses, an ImageView drawn as a circle.
package com.thinkcool.circletextimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows its image clipped to the largest circle that fits in the view. */
public class CircleTextImageView extends ImageView {
    private final Path clip = new Path();

    public CircleTextImageView(Context context) {
        super(context);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This only clips the image. The library's border, fill colour and centred text are never
        // drawn.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
