package com.torvevo.taiwanwang.ui.wenda.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionIndexBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class WenDaDetailEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private QuestionIndexBean.DataBean mDataBean;

    public WenDaDetailEntity(int itemTypes, int spanSize, QuestionIndexBean.DataBean mDataBean) {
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

    public QuestionIndexBean.DataBean getmDataBean() {
        return mDataBean;
    }
}
