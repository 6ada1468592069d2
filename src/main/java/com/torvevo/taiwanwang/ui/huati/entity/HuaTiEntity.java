package com.torvevo.taiwanwang.ui.huati.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class HuaTiEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private HuaTiBean.DataBean mDataBean;

    public HuaTiEntity(int itemTypes, int spanSize, HuaTiBean.DataBean mDataBean) {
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

    public HuaTiBean.DataBean getmDataBean() {
        return mDataBean;
    }
}
