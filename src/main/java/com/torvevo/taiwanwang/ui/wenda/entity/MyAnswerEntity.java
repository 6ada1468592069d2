/*
 * Pairs a MyAnswerBean.DataBean with an item type and a span size so that a multi-type adapter can
 * pick a layout per row. The type is whatever the caller passes, since no constants are defined
 * here.
 */
package com.torvevo.taiwanwang.ui.wenda.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerBean;

public class MyAnswerEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private MyAnswerBean.DataBean mDataBean;

    public MyAnswerEntity(int itemTypes, int spanSize, MyAnswerBean.DataBean mDataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }

    /**
     * Mirrors getItemType; both read itemTypes.
     */
    public int getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    /**
     * Returned exactly as stored, with no validation here.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public MyAnswerBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(MyAnswerBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }
}
