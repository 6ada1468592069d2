package com.torvevo.taiwanwang.ui.integral.adapter;

import android.content.Context;

import com.torvevo.taiwanwang.ui.integral.bean.Category;

import java.util.List;

/**
 * 积分商城一级分类列表，与二级分类的 MyAdapterSon 相同（名称、商品数、选中高亮）
 */
public class MyAdapterLeft extends MyAdapterSon {

    public MyAdapterLeft(Context context, List<Category> mcategories) {
        super(context, mcategories);
    }
}
