/*
 * Pads every item by space pixels on all four sides, so neighbouring items end up 2*space apart
 * while the outer edges get only space.
 */
package com.torvevo.taiwanwang.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个条目四周留出 space 像素的间距（网格列表用）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
