/*
 * Holds one row of the question list for a multi-type adapter: an item type from the constants
 * below, a span size, and optionally the question's DataBean.
 */
package com.torvevo.taiwanwang.ui.wenda.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionBean;

public class WenDaEntity implements MultiItemEntity {
    public static final int ITEM_TYPE_WEN_DA_TEXT = 1;//文字
    public static final int ITEM_TYPE_WEN_DA_TEXT_IMAGE = 2;//文字+图片
    public static final int ITEM_TYPE_WEN_DA_ENTER = 3;

    public static final int SPAN_SIZE_WEN_DA = 1;

    /**
     * There is no setter, so a row's type is fixed once the row is constructed.
     */
    private int itemType;
    private int spanSize;

    private QuestionBean.DataBean mDataBean;

    /**
     * Leaves mDataBean null, so getmDataBean returns null for rows made this way unless
     * setmDataBean is called later.
     */
    public WenDaEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public WenDaEntity(int itemType, int spanSize, QuestionBean.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public QuestionBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(QuestionBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }


}
