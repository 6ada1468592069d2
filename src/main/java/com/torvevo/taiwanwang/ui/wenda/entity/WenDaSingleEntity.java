/*
 * Carries one row of the question-detail list bound by WenDaSingleDetailAdapter: type 1 holds the
 * question's DataBean and type 2 holds one AnswerBean. Each constructor fills only its own bean.
 * The adapter reads getmDataBean for type 1 and getmAnswerBean for type 2, so the constructor used
 * must agree with the type passed.
 */
package com.torvevo.taiwanwang.ui.wenda.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionDetailBean;

public class WenDaSingleEntity implements MultiItemEntity {
    public static final int ITEM_TYPE_WEN_DA_SINGLE_DETAIL = 1;
    public static final int ITEM_TYPE_WEN_DA_COMMENT = 2;
    public static final int SPAN_SIZE_WEN_DA_DETAIL = 1;

    private int itemType;
    private int spanSize;

    private QuestionDetailBean.DataBean mDataBean;
    private QuestionDetailBean.DataBean.AnswerBean mAnswerBean;


    /**
     * Sets only the answer bean and leaves mDataBean null; there is no bean setter, so the other
     * bean cannot be added later.
     */
    public WenDaSingleEntity(int itemType, int spanSize, QuestionDetailBean.DataBean.AnswerBean mAnswerBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mAnswerBean = mAnswerBean;
    }

    public WenDaSingleEntity(int itemType, int spanSize, QuestionDetailBean.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    /**
     * The new type must still match the bean set at construction, because the adapter chooses
     * which bean to read by type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public QuestionDetailBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public QuestionDetailBean.DataBean.AnswerBean getmAnswerBean() {
        return mAnswerBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

}
