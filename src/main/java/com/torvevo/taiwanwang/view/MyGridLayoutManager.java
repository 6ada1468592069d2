/*
 * A grid layout manager that, once SearchGridAdapter reports a positive item height, sets its own
 * height to the number of rows times that height plus 10. Otherwise it measures normally.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.ui.search.adapter.SearchGridAdapter;

/**
 * 根据SearchGridAdapter的item高度和行数计算自身高度的Grid布局
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public SearchGridAdapter gridAdapter;

    public void setAdapter(SearchGridAdapter adapter) {
        gridAdapter = adapter;
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        if (gridAdapter!=null&&gridAdapter.getItemHeight()>0) {
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = gridAdapter.getItemHeight()+10;
            // Rounds up to whole rows: item height 100, 7 items and span 3 give 2 rows plus 1 for
            // the remainder, so 3 × 110 = 330.
            int count = gridAdapter.getItemCount() / getSpanCount();
            if(gridAdapter.getItemCount()%getSpanCount()>0){
                count++;
            }
            setMeasuredDimension(width, height*count);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }
}
