/*
 * Wraps one DingYueListBean.DataBean as a row for a multi-type list through MultiItemEntity. It
 * stores a view type and a span size for the caller. getItemType hands itemTypes to the adapter so
 * the adapter can pick a layout. The two-argument constructor builds rows with no bean, which
 * leaves dataBean null.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueListBean;

public class DingYueListEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private DingYueListBean.DataBean dataBean;

    public DingYueListEntity(int itemTypes, int spanSize, DingYueListBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    /**
     * Leaves dataBean null, so binders must handle rows with no data.
     */
    public DingYueListEntity(int itemTypes, int spanSize) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
    }

    public DingYueListBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DingYueListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Reports itemTypes; calling setItemTypes afterwards changes the type this row reports.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
