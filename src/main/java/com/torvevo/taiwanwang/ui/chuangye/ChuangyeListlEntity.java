package com.torvevo.taiwanwang.ui.chuangye;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeBean;

/**
 * 列表行：保存条目类型、跨度和数据
 */
public class ChuangyeListlEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private ChuangyeBean mDataBean;

    public ChuangyeListlEntity(int itemTypes, int spanSize, ChuangyeBean mDataBean) {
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

    public ChuangyeBean getmDataBean() {
        return mDataBean;
    }
}
