/*
 * Spaces the items of a staggered list by returning offsets from one pixel value; RecyclerView
 * asks for them item by item.
 */
package com.torvevo.taiwanwang.ui.huodong.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 瀑布流列表的间距：每个条目四周留出 space 像素的一半，相邻条目之间正好是 space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
        // 第一行的上边距
        if (parent.getChildAdapterPosition(view) < 2) {
            outRect.top = space;
        }
    }
}
