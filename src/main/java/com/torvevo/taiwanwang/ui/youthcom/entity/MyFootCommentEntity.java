/*
 * Wraps one comment row for a multi-type list. itemTypes picks the row kind and is what
 * getItemType hands back to the adapter library. The payload is either a reply (replyBean) or a
 * top-level data entry (dataBean). Each constructor fills at most one payload, so a reader must
 * check the type before calling a getter that may return null.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFootPrintComment;

public class MyFootCommentEntity implements MultiItemEntity {

    /**
     * These are the values meant for itemTypes, but nothing here checks that itemTypes is one of
     * them, so any int passes straight through getItemType.
     */
    public static final int ITEM_TYPE_PARENT_COMMENT = 1;
    public static final int ITEM_TYPE_CHILDREN_COMMENT = 2;

    private int itemTypes;
    private int spanSize;
    private MyFootPrintComment.DataBean.ReplyBean replyBean;
    private MyFootPrintComment.DataBean dataBean;

    public MyFootCommentEntity(int itemTypes, int spanSize, MyFootPrintComment.DataBean.ReplyBean replyBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.replyBean = replyBean;
    }

    public MyFootCommentEntity(int itemTypes, int spanSize, MyFootPrintComment.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    /**
     * Sets only the type and span; both payload fields stay null until a setter fills them.
     */
    public MyFootCommentEntity(int itemTypes, int spanSize) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
    }

    public MyFootPrintComment.DataBean.ReplyBean getReplyBean() {
        return replyBean;
    }

    public void setReplyBean(MyFootPrintComment.DataBean.ReplyBean replyBean) {
        this.replyBean = replyBean;
    }

    public MyFootPrintComment.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyFootPrintComment.DataBean dataBean) {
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

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
