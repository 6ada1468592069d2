/*
 * Turns a list of QuanziBean into plain TextView rows for a single-choice list. The row at
 * selectPosition shows a "  ✓" suffix in blue, and every other row is dark grey. The selection
 * starts at the first row, and callers change it through setSelectPosition, which redraws all
 * rows.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.ui.quanzi.bean.QuanziBean;

import java.util.List;

/**
 * 分享到圈子：圈子列表（单选，选中项高亮并带勾）
 */
public class ShareQuanziListAdapter extends BaseAdapter {
    private final Context context;
    private final List<QuanziBean> list;
    /**
     * Starts at 0, so the first row shows as selected before the user picks anything; it is not
     * checked against the list size.
     */
    private int selectPosition = 0;

    public ShareQuanziListAdapter(Context context, List<QuanziBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which read the list directly, are
        // never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public QuanziBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views passed back to this method were all created below, so the cast to
        // TextView holds.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // Converts 14dp to pixels for the current screen; for example, 28 px at a density of
            // 2.0.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        boolean selected = position == selectPosition;
        tv.setText(list.get(position).getName() + (selected ? "  ✓" : ""));
        tv.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        return tv;
    }
}
