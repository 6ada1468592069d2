/*
 * Subclass of SpinnerListAdapter that adds no behaviour; it only forwards the context.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;

/**
 * 模板报名页的一级下拉选项适配器，与 SpinnerListAdapter 相同
 */
public class SpinnerListModleAdapter extends SpinnerListAdapter {

    public SpinnerListModleAdapter(Context context) {
        super(context);
    }
}
