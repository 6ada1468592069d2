/*
 * Divider for a vertical list. It reserves space under every item equal to the drawable's height
 * and draws the drawable across the list's padded width in that space.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分割线：每个条目下面画一条给定的 drawable，高度取 drawable 的固有高度（没有则 1px）
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public ItemDivider(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int getDividerHeight() {
        // A drawable without an intrinsic height reports -1, so this enforces at least 1px.
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the last one included.
        outRect.set(0, 0, 0, getDividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin and translation make the line follow items as they animate; for
            // example, bottom 200, margin 0 and translationY 10.4 give top 210.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + getDividerHeight());
            divider.draw(c);
        }
    }
}
