/*
 * Adds a top offset of space pixels to every item whose adapter position is not 0, so a vertical
 * list gets gaps only between items and not above the first one.
 */
package com.torvevo.taiwanwang.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间留出 space 像素的竖向间距（第一条上方不留）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
