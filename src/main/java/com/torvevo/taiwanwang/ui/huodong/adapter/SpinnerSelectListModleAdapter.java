/*
 * Subclass of SpinnerSelectListAdapter that adds no behaviour; its constructor only forwards the
 * context.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;

/**
 * 模板报名页的二级下拉选项适配器，与 SpinnerSelectListAdapter 相同
 */
public class SpinnerSelectListModleAdapter extends SpinnerSelectListAdapter {

    public SpinnerSelectListModleAdapter(Context context) {
        super(context);
    }
}
