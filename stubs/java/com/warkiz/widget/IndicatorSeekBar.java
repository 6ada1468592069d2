// Replacement for IndicatorSeekBar 2.x (warkiz): only the members this app calls.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar (0 to 100) that writes its value above the thumb. The indicator text follows the
 * format set by setIndicatorTextFormat, in which ${PROGRESS} and ${TICK_TEXT} stand for the value.
 */
public class IndicatorSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorTextFormat = "${PROGRESS}";

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * density);
        textPaint.setColor(0xff333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMax(100);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (16 * density), getPaddingRight(), getPaddingBottom());
    }

    public synchronized void setProgress(float progress) {
        // Rounds to a whole value, so 2.5 becomes 3; the library can keep float progress.
        setProgress(Math.round(progress));
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format == null ? "${PROGRESS}" : format;
        invalidate();
    }

    String getIndicatorText() {
        String value = String.valueOf(getProgress());
        // ${TICK_TEXT} gets the progress number here, where the library puts the tick's own text.
        return indicatorTextFormat.replace("${PROGRESS}", value).replace("${TICK_TEXT}", value);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb() != null ? getThumb().getBounds() : null;
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = thumb != null && !thumb.isEmpty()
                ? getPaddingLeft() - getThumbOffset() + thumb.exactCenterX()
                : getPaddingLeft() + trackWidth * getProgress() / (float) Math.max(1, getMax());
        canvas.drawText(getIndicatorText(), x, getPaddingTop() - textPaint.descent() - 2, textPaint);
    }
}
