/*
 * Draws one dot for each page of the attached ViewPager and repaints when the selected page
 * changes. No dots appear until setViewPager is called, because the page count is read from the
 * pager's adapter on every measure and draw. The selected dot takes the theme color from
 * ViewUtils, and the others are a fixed grey.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.torvevo.taiwanwang.utils.ViewUtils;

/**
 * ViewPager 的圆点指示器：每页一个灰点，当前页用主题色
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept separately so that setContext can change which Context the theme color is read from.
     */
    private Context context;
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Seeds the selection so the right dot is highlighted before any swipe.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The page count may have changed, so the view is remeasured as well as redrawn.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // With no pager or no adapter there are no dots.
        return adapter == null ? 0 : adapter.getCount();
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a 12 dp cell. With no pages, the width still reserves one cell.
        int width = (int) (Math.max(getCount(), 1) * dp(12));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dp(12), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = dp(12);
        // Centers the row: for 3 pages in a view W wide, the first dot sits at (W − 36 dp)/2 + 6
        // dp and each next one 12 dp further.
        float startX = (getWidth() - count * step) / 2 + step / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? ViewUtils.getThemeColor(context).data : 0xFFCCCCCC);
            canvas.drawCircle(startX + i * step, getHeight() / 2f, dp(3), paint);
        }
    }
}
