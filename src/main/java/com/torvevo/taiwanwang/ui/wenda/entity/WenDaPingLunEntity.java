package com.torvevo.taiwanwang.ui.wenda.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.ListComment;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class WenDaPingLunEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private ListComment.DataBean mDataBean;

    public WenDaPingLunEntity(int itemTypes, int spanSize, ListComment.DataBean mDataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ListComment.DataBean getmDataBean() {
        return mDataBean;
    }
}
