/*
 * Wraps one PrivateMsgDetailBean.DataBean as a row of a multi-type list, storing the view type
 * that getItemType reports and a span value beside it.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PrivateMsgDetailEntity implements MultiItemEntity {

    /**
     * A row type value for itemTypes; the constructor accepts any int, so a caller that wants this
     * type must pass the constant explicitly.
     */
    public static final int ITEM_MY_PRIVATE_MSG = 1000;


    private int itemTypes;
    private int spanSize;
    private PrivateMsgDetailBean.DataBean dataBean;

    public PrivateMsgDetailEntity(int itemTypes, int spanSize, PrivateMsgDetailBean.DataBean dataBean) {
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

    public PrivateMsgDetailBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PrivateMsgDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
