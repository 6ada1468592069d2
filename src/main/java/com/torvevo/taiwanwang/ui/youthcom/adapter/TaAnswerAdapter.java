/*
 * Adapter for a user's answers that registers no item types and whose convert binds nothing, so no
 * row data is filled in.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

//    回答适配器
public class TaAnswerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Only stores the data list. No addItemType call maps any type to a layout.
     */
    public TaAnswerAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

    }
}
