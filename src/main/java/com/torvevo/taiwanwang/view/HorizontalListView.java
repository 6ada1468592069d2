/*
 * Horizontally scrolling strip that creates a view for every adapter item inside one LinearLayout,
 * without any recycling. A DataSetObserver on the adapter makes any change or invalidation discard
 * all the children and rebuild them. Each rebuilt child gets its own click handler, which forwards
 * the item's position and adapter id to the stored OnItemClickListener.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的全部条目横向排开，可左右滑动；数据变化时重建，点击条目回调 OnItemClickListener
 * （回调里的 parent 为 null，位置和 id 与适配器一致）。
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's single direct child; all item views live inside it.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the screen, which gives the scroll view
        // something to scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first, or its changes would keep rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 向右（正数）或向左（负数）滚动 dx 像素 */
    public void moveLfetOrRight(int dx) {
        smoothScrollBy(dx, 0);
    }

    private void fillItems() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        // Every item is created with a null convertView, so nothing is reused, and a large adapter
        // means a large view tree.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after setAdapter still
                    // works.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(item);
        }
    }
}
