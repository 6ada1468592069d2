/*
 * Builds a vertical list in which each row shows one group's title above a nested grid of that
 * group's tags. Every getView call builds a fresh grid adapter for its row and hands it the shared
 * selected-tag list and the selected group ids. A change to those lists therefore reaches every
 * grid on the next refresh. One item-click listener is shared by the grids of all rows. Subclasses
 * change the row title and the grid by overriding title and gridAdapter.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.view.MyGridView;

import java.util.List;

/**
 * 筛选页：每行一个筛选属性（名称 + 属性值标签格子），标签点击交给 onItemClickListener
 */
public class FlashSaleScreenListViewAdapter extends BaseAdapter {
    protected Context context;
    private List<FlashSaleContent> list;
    /** 已选中的标签 */
    protected List<FlashSaleContent> listAddSelect;
    /** 已有选中标签的属性id */
    private List<Integer> mlistSelectgroupId;
    /**
     * Installed on each row's grid in getView, so rows bound before it is set keep no listener
     * until they are bound again.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public FlashSaleScreenListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference without refreshing; call notifyDataSetChanged afterwards when the
     * list is already shown.
     */
    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    /**
     * Unlike setTagsSale this does not refresh, so new ids appear only when rows are next bound.
     */
    public void setMlistSelectgroupId(List<Integer> mlistSelectgroupId) {
        this.mlistSelectgroupId = mlistSelectgroupId;
    }

    /** 设置选中的标签并刷新 */
    public void setTagsSale(List<FlashSaleContent> listAddSelect) {
        this.listAddSelect = listAddSelect;
        // Rebinding the visible rows rebuilds each row's grid adapter, which picks up the new
        // selection.
        notifyDataSetChanged();
    }

    public void setOnItemListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params on the root of the row layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.flashslale_right_listview_item, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.gv_flashsale_sort_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads list directly; getCount returns 0 while list is null, so rows are requested only
        // once a list has been set.
        FlashSaleContent group = list.get(position);
        holder.nameTV.setText(title(group));
        // A new grid adapter is created on every bind, recycled rows included, so a grid holds no
        // state beyond the lists passed in here.
        holder.myGridView.setAdapter(gridAdapter(group));
        holder.myGridView.setOnItemClickListener(onItemClickListener);
        return convertView;
    }

    /** 一行的名称 */
    protected String title(FlashSaleContent group) {
        return group.getTitle();
    }

    /** 一行的标签格子 */
    protected BaseAdapter gridAdapter(FlashSaleContent group) {
        ScreenGridViewTagItemAdapter gridAdapter = new ScreenGridViewTagItemAdapter(context);
        gridAdapter.setList(group.getListItem());
        // The group's id, not the row position, is passed as the group position.
        gridAdapter.setGroupPosition(group.getId());
        // The same list objects go to every grid; nothing is copied here.
        gridAdapter.setListAddSelectId(listAddSelect);
        gridAdapter.setListSelectgroupId(mlistSelectgroupId);
        return gridAdapter;
    }

    static class ViewHolder {
        TextView nameTV;
        MyGridView myGridView;
    }
}
