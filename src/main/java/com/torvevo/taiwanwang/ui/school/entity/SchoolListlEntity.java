package com.torvevo.taiwanwang.ui.school.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.school.bean.SchoolBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class SchoolListlEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private SchoolBean mDataBean;

    public SchoolListlEntity(int itemTypes, int spanSize, SchoolBean mDataBean) {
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

    public SchoolBean getmDataBean() {
        return mDataBean;
    }
}
