/*
 * Wraps one MyCircleBean.DataBean as a multi-type list row through MultiItemEntity, with a view
 * type and a span size. There is only one constructor, so every row is built with a bean argument,
 * which may still be null. getItemType reports itemTypes to the adapter.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyCircleBean;

public class MyCircleEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private MyCircleBean.DataBean dataBean;

    /**
     * The only constructor; to build a row with no data, the caller must pass null for dataBean.
     */
    public MyCircleEntity(int itemTypes, int spanSize, MyCircleBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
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

    public MyCircleBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyCircleBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Reports the mutable itemTypes field.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
