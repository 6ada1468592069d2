/*
 * Reuses the parent's row-per-group layout for goods specs. Each row's title is the group's
 * nameSpecValue, and its grid is a StyleGridViewItemAdapter fed the spec values, the group's key,
 * the selected values and goods_storage.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

/**
 * 商品详情的规格列表：每行一组规格（名称 + 规格值格子），规格值点击交给 onItemClickListener
 */
public class StyleListViewItemAdapter extends FlashSaleScreenListViewAdapter {
    /**
     * Passed unchanged to every row's grid and set only through the two tag setters.
     */
    private String goods_storage;

    public StyleListViewItemAdapter(Context context) {
        super(context);
    }

    /** 设置默认选中的规格值（不刷新） */
    public void setTagsDefultSale(List<FlashSaleContent> listAddSelect, String goods_storage) {
        this.listAddSelect = listAddSelect;
        this.goods_storage = goods_storage;
    }

    /** 设置选中的规格值并刷新 */
    public void setTagsSale(List<FlashSaleContent> listAddSelect, String goods_storage) {
        // Delegates to the non-refreshing setter and then refreshes, so both setters store the
        // same two fields.
        setTagsDefultSale(listAddSelect, goods_storage);
        notifyDataSetChanged();
    }

    @Override
    protected String title(FlashSaleContent group) {
        return group.getNameSpecValue();
    }

    @Override
    protected BaseAdapter gridAdapter(FlashSaleContent group) {
        StyleGridViewItemAdapter gridAdapter = new StyleGridViewItemAdapter(context);
        gridAdapter.setList(group.getListSpecValue());
        gridAdapter.setGroupPosition(group.getIdKeySpecValue());
        // Unlike the parent, this grid is given no selected-group ids.
        gridAdapter.setListAddSelectId(listAddSelect, goods_storage);
        return gridAdapter;
    }
}
