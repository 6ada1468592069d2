/*
 * Shows the same category rows as its parent adapter, but works on the caller's own list object
 * instead of one of its own.
 */
package com.torvevo.taiwanwang.ui.integral.adapter;

import android.content.Context;

import com.torvevo.taiwanwang.ui.integral.bean.Category;

import java.util.List;

/**
 * 积分商城一级分类列表，与二级分类的 MyAdapterSon 相同（名称、商品数、选中高亮），
 * 但持有调用方给的列表本身：IntegralMainActivity 交出 fatlist 后才在其头部插入“全部分类”
 */
public class MyAdapterLeft extends MyAdapterSon {

    public MyAdapterLeft(Context context, List<Category> mcategories) {
        // The parent is built with null and the field is set afterwards, so this adapter holds the
        // caller's list reference, not a copy of it.
        super(context, null);
        categories = mcategories;
    }
}
