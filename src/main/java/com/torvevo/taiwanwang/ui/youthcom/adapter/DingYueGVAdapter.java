/*
 * Adapts a list of DingYueBean.DataBean entries to a grid. Each cell is a vertical pair, built in
 * code, of a 48dp square logo and a one-line name. Cells are recycled through a Holder stored as
 * the view's tag, so only the text and image are rebound for each position. The list is kept by
 * reference, so changes to it show after notifyDataSetChanged.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

/**
 * 个人主页推荐订阅网格：图标 + 名称
 */
public class DingYueGVAdapter extends BaseAdapter {
    private final Context context;
    private final List<DingYueBean.DataBean> list;

    public DingYueGVAdapter(Context context, List<DingYueBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing and getItem and getView are not
        // reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public DingYueBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Converts 48dp to pixels; at density 3.0 the logo is a 144px square.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            holder = new Holder();
            holder.logo = new ImageView(context);
            holder.logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.logo, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setSingleLine(true);
            cell.addView(holder.name);
            // The tag is the only link from a recycled view back to its children, and the else
            // branch assumes every convertView was built here.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        DingYueBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // Runs on every bind, including recycled cells, so the logo view is always pointed at the
        // current entry's image.
        GlideUtils.loaderImage(context, bean.getLogo(), holder.logo);
        return convertView;
    }

    /**
     * Holds one cell's children so that binding needs no child lookup.
     */
    private static class Holder {
        ImageView logo;
        TextView name;
    }
}
