/*
 * Wraps one row of the topic detail list. It holds an item type that the adapter maps to a layout,
 * a span size, and either the topic's DataBean for the head row or a CommentBean for a comment
 * row. Each constructor fills only one bean, so the other stays null until its setter is called.
 */
package com.torvevo.taiwanwang.ui.huati.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiDetailBean;

/**
 * Description: 话题详情实体
 */

public class HuaTiDetailEntity implements MultiItemEntity {

    // 话题详情头
    public final static int ITEM_TYPE_HUA_TI_DETAIL_HEAD = 1;
    // 话题详情评论
    public final static int ITEM_TYPE_HUA_TI_DETAIL_DETAIL_LIST = 2;

    /**
     * A span size of 1 that serves either row type; the entity stores whatever span is passed in.
     */
    public final static int SPAN_SIZE_HUA_TI_DETAIL = 1;


    private int itemType;
    private int spanSize;
    private HuaTiDetailBean.DataBean mDataBean;
    private HuaTiDetailBean.CommentBean mCommentBean;

    public HuaTiDetailEntity(int itemType, int spanSize, HuaTiDetailBean.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    /**
     * For comment rows, pass ITEM_TYPE_HUA_TI_DETAIL_DETAIL_LIST, because for that type the
     * adapter casts the entity and reads getmCommentBean.
     */
    public HuaTiDetailEntity(int itemType, int spanSize, HuaTiDetailBean.CommentBean mCommentBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mCommentBean = mCommentBean;
    }

    public HuaTiDetailBean.CommentBean getmCommentBean() {
        return mCommentBean;
    }

    public void setmCommentBean(HuaTiDetailBean.CommentBean mCommentBean) {
        this.mCommentBean = mCommentBean;
    }

    public HuaTiDetailBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(HuaTiDetailBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    /**
     * Changing the type switches both the layout and the bean the adapter reads, so the matching
     * bean must be set too or binding reads null.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
