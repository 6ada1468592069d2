/*
 * Wraps one row of an answer-detail list for a multi-type adapter. The item type chosen by the
 * caller decides the layout. The row carries either a DataBean or a MoreBean, depending on which
 * constructor built it.
 */
package com.torvevo.taiwanwang.ui.wenda.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerDetailBean;

public class MyAnswerDetailEntity implements MultiItemEntity {
    /**
     * These values, 1 and 2, match the WenDaSingleEntity constants of the same names.
     */
    public static final int ITEM_TYPE_WEN_DA_SINGLE_DETAIL = 1;
    public static final int ITEM_TYPE_WEN_DA_COMMENT = 2;
    public static final int SPAN_SIZE_WEN_DA_DETAIL = 1;

    private int itemTypes;
    private int spanSize;
    private MyAnswerDetailBean.DataBean mDataBean;
    private MyAnswerDetailBean.MoreBean mMoreBean;

    /**
     * Leaves mMoreBean null, while the other constructor leaves mDataBean null, so readers should
     * call the getter that matches the row's type.
     */
    public MyAnswerDetailEntity(int itemTypes, int spanSize, MyAnswerDetailBean.DataBean mDataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }
    public MyAnswerDetailEntity(int itemTypes, int spanSize, MyAnswerDetailBean.MoreBean mMoreBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.mMoreBean = mMoreBean;
    }

    public MyAnswerDetailBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(MyAnswerDetailBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }

    /**
     * Returns the same field as getItemType, so setItemTypes changes the type the adapter sees.
     */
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

    public MyAnswerDetailBean.MoreBean getmMoreBean() {
        return mMoreBean;
    }

    public void setmMoreBean(MyAnswerDetailBean.MoreBean mMoreBean) {
        this.mMoreBean = mMoreBean;
    }
}
