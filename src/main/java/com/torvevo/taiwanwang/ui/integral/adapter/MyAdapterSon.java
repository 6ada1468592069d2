/*
 * Feeds a list of point-exchange categories, one row per category showing its name and commodity
 * count. Categories are appended through the constructor, setData or updataAdapter. setSelectItem
 * only stores an index; getView colors that row's name with the theme color and every other row
 * black the next time rows are drawn.
 */
package com.torvevo.taiwanwang.ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.integral.bean.Category;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @classDescription：积分的分类
 */
public class MyAdapterSon extends BaseAdapter {

    private Context context;
    /**
     * Backing list that starts empty and only grows, since setData appends and nothing here
     * removes entries.
     */
    protected List<Category> categories = new ArrayList<>();
    /**
     * Position drawn in the theme color; -1 matches no row, so nothing is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    public MyAdapterSon(Context context, List<Category> mcategories) {
        this.context = context;
        setData(mcategories);
    }

    @Override
    public int getCount() {
        if ((categories != null) && (categories.size() > 0)) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public Category getItem(int i) {
        if ((categories != null) && (categories.size() > 0)) {
            return categories.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same two categories leaves four
     * rows; it then asks the list to redraw.
     */
    public void updataAdapter(List<Category> list) {
        setData(list);
        notifyDataSetChanged();
    }

    public void setData(List<Category> ml) {
        if (ml != null) {
            categories.addAll(ml);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            // Inflated with no parent, so the row keeps default layout params; the holder is
            // stored as the tag so a recycled row skips the findViewById lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item2, null);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.count = (TextView) view.findViewById(R.id.tv_count);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (categories.size() > 0) {
            holder.name.setText(categories.get(i).getName());
            if (i == selectItem) {
                holder.name.setTextColor(context.getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.count.setText("" + categories.get(i).getCommodityCount());
        }
        return view;
    }

    class Holder {
        TextView name;
        TextView count;
    }

    /**
     * 选择高亮
     *
     * @param position
     */
    public void setSelectItem(int position) {
        selectItem = position;
    }
}
