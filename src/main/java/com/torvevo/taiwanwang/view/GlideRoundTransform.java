/*
 * Glide transformation that draws the source through a clamped shader into a bitmap of the same
 * size with rounded corners. It then repaints every corner not chosen in the bit mask as a square.
 * The radius is given in dp and converted with the system display density. getId folds the radius
 * and the mask into Glide's cache key, so each setting is cached separately.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换。corner 为圆角半径（dp）；corners 选择要圆的角，按位相加：
 * 1 左上、2 右上、4 左下、8 右下（例如 3 = 上面两个角，5 = 左边两个角），默认四个角。
 */
public class GlideRoundTransform extends BitmapTransformation {
    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;
    public static final int LEFT_BOTTOM = 4;
    public static final int RIGHT_BOTTOM = 8;

    private final float radius;
    private final int corners;

    public GlideRoundTransform(Context context, int corner) {
        this(context, corner, LEFT_TOP | RIGHT_TOP | LEFT_BOTTOM | RIGHT_BOTTOM);
    }

    public GlideRoundTransform(Context context, int corner, int corners) {
        super(context);
        // Uses the Resources.getSystem() density, not the passed context's; for example, corner 4
        // at density 2.0 gives an 8px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * corner;
        this.corners = corners;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Takes a pooled bitmap of the source's size when one is available; outWidth and outHeight
        // are ignored, so the result keeps the source dimensions.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // All four corners are rounded first, then squares painted with the same shader restore
        // the source pixels in unselected corners; for example, corners 3 leaves bits 4 and 8
        // clear, so only the two bottom squares are drawn.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // 不需要圆的角补成直角
        if ((corners & LEFT_TOP) == 0) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((corners & RIGHT_TOP) == 0) {
            canvas.drawRect(w - radius, 0, w, radius, paint);
        }
        if ((corners & LEFT_BOTTOM) == 0) {
            canvas.drawRect(0, h - radius, radius, h, paint);
        }
        if ((corners & RIGHT_BOTTOM) == 0) {
            canvas.drawRect(w - radius, h - radius, w, h, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The radius here is in pixels, so the same dp value gives different keys on screens of
        // different density.
        return getClass().getName() + radius + "_" + corners;
    }
}
