/*
 * Base for list and grid adapters: keeps the given context and one LayoutInflater built from it,
 * for subclasses to inflate rows.
 */
package com.torvevo.taiwanwang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * ListView/GridView 适配器基类，子类用 inflater 生成条目。
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public MyBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
