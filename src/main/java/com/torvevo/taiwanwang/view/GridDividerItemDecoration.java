/*
 * Reserves and paints 1px grid lines. getItemOffsets leaves a gap to the right of and below each
 * cell, and onDraw fills exactly those gaps with the paint colour. A cell counts as last in its
 * row when its adapter position plus one is a multiple of spanCount.
 */
package com.torvevo.taiwanwang.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子右边和下边画一条 1px 的线（每行最后一格不画右线）
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
	private final int spanCount;
	private final Paint paint = new Paint();
	private final int size = 1;

	public GridDividerItemDecoration(int spanCount, int color) {
		this.spanCount = spanCount;
		paint.setColor(color);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// For example, with spanCount 3, positions 2, 5 and 8 get no right gap. spanCount must not
		// be zero, and position -1 (no adapter position) also counts as a last column.
		boolean lastColumn = (position + 1) % spanCount == 0;
		outRect.set(0, 0, lastColumn ? 0 : size, size);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The bottom line reaches one pixel past the right edge so it also fills the corner
			// where the right and bottom gaps meet.
			int position = parent.getChildAdapterPosition(child);
			// 下边
			c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
			// 右边
			if ((position + 1) % spanCount != 0) {
				c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
			}
		}
	}
}
