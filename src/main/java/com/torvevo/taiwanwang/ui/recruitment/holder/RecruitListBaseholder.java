/*
 * Base list holder that injects xUtils-annotated subclass fields against the item view on
 * construction, and offers a setData hook taking Content and a context.
 */
package com.torvevo.taiwanwang.ui.recruitment.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.bean.Content;

import org.xutils.x;

/**
 * 基础请求holder
 */

public class RecruitListBaseholder extends RecyclerView.ViewHolder {
    public RecruitListBaseholder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
    //获得holder完全填充好的视图
    public void setData(Content content, Context context) {

    }
}
