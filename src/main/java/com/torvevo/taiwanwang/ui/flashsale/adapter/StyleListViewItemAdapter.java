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
 * 商品详情的规格列表：每行一组规格（名称 + 规格值格子），规格值点击交给 onItemClickListener
 */
public class StyleListViewItemAdapter extends BaseAdapter {
    private Context context;
    private List<FlashSaleContent> list;
    /** 已选中的规格值 */
    private List<FlashSaleContent> listAddSelect;
    private String goods_storage;
    private AdapterView.OnItemClickListener onItemClickListener;

    public StyleListViewItemAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    public void setOnItemListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** 设置默认选中的规格值（不刷新） */
    public void setTagsDefultSale(List<FlashSaleContent> listAddSelect, String goods_storage) {
        this.listAddSelect = listAddSelect;
        this.goods_storage = goods_storage;
    }

    /** 设置选中的规格值并刷新 */
    public void setTagsSale(List<FlashSaleContent> listAddSelect, String goods_storage) {
        setTagsDefultSale(listAddSelect, goods_storage);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.flashslale_right_listview_item, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.gv_flashsale_sort_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlashSaleContent group = list.get(position);
        holder.nameTV.setText(group.getNameSpecValue());

        StyleGridViewItemAdapter gridAdapter = new StyleGridViewItemAdapter(context);
        gridAdapter.setList(group.getListSpecValue());
        gridAdapter.setGroupPosition(group.getIdKeySpecValue());
        gridAdapter.setListAddSelectId(listAddSelect, goods_storage);
        holder.myGridView.setAdapter(gridAdapter);
        holder.myGridView.setOnItemClickListener(onItemClickListener);
        return convertView;
    }

    static class ViewHolder {
        TextView nameTV;
        MyGridView myGridView;
    }
}
