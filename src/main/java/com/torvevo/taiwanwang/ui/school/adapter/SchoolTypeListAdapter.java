/*
 * A grid of school category names: it reuses NameGridAdapter and supplies only the text for each
 * cell, read from TypeBean.getName.
 */
package com.torvevo.taiwanwang.ui.school.adapter;

import android.content.Context;

import com.torvevo.taiwanwang.ui.chuangye.adapter.NameGridAdapter;
import com.torvevo.taiwanwang.ui.school.bean.TypeBean;

import java.util.List;

/**
 * 院校分类（地区、类型）网格：每格显示名称
 */
public class SchoolTypeListAdapter extends NameGridAdapter<TypeBean> {
    public SchoolTypeListAdapter(Context context, List<TypeBean> list) {
        super(context, list);
    }

    @Override
    protected String name(TypeBean item) {
        return item.getName();
    }
}
