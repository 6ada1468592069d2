/*
 * Generic grid adapter that shows one text cell per item, with subclasses supplying the text
 * through name(). Cells are plain TextViews styled in code with a fixed height and a rounded
 * background. Each cell is created once and reused on later binds.
 */
package com.torvevo.taiwanwang.ui.chuangye.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 名称网格（创业地区、院校分类共用）：每格显示名称
 */
public abstract class NameGridAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;

    public NameGridAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract String name(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews, so any recycled view is
        // one.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setSingleLine(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F2F2F2"));
            // The corner radius is a sixth of the height: 36 dp at density 3 is 108 px, giving 18
            // px corners.
            bg.setCornerRadius(h / 6f);
            tv.setBackground(bg);
        }
        tv.setText(name(list.get(position)));
        return tv;
    }
}
