/*
 * Hands the given multi-type entity list straight to the quick-adapter base class; it registers no
 * item layouts, and its bind hook sets nothing on any row.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GZQuestionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public GZQuestionAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

    }

}
