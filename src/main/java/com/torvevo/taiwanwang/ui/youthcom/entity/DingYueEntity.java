/*
 * Wraps one DingYueBean.DataBean as a row for a multi-type list, using the adapter library's
 * MultiItemEntity. getItemType reports the itemTypes value passed in, and the adapter uses that
 * value to choose the row's layout. A span size is stored next to it for the caller. The
 * two-argument constructor leaves dataBean null for rows that carry no data.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;

public class DingYueEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private DingYueBean.DataBean dataBean;

    public DingYueEntity(int itemTypes, int spanSize, DingYueBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    /**
     * Leaves dataBean null, so any code that binds this row must check for null before reading it.
     */
    public DingYueEntity(int itemTypes, int spanSize) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
    }

    public DingYueBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DingYueBean.DataBean dataBean) {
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
     * Returns the mutable itemTypes field, so setItemTypes changes the type reported to the
     * adapter.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
