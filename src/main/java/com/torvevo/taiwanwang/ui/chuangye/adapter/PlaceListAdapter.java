/*
 * Supplies the cell text for a grid of PlaceBean items by returning each item's name to
 * NameGridAdapter.
 */
package com.torvevo.taiwanwang.ui.chuangye.adapter;

import android.content.Context;

import com.torvevo.taiwanwang.ui.chuangye.bean.PlaceBean;

import java.util.List;

/**
 * 创业地区网格：每格显示名称
 */
public class PlaceListAdapter extends NameGridAdapter<PlaceBean> {
    public PlaceListAdapter(Context context, List<PlaceBean> list) {
        super(context, list);
    }

    @Override
    protected String name(PlaceBean item) {
        // Returns null when the bean was filled without a name.
        return item.getName();
    }
}
