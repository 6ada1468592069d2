/*
 * Models rows of a multi-type message list through MultiItemEntity. Each row carries a view type,
 * a span size and either a top-level LiuYanBean.DataBean or a nested ReplyBean. Each constructor
 * sets only one of the two beans, so the other stays null. Readers therefore check which one is
 * present, guided by the item type. ITEM_TYPE_MSG_MARGIN (1000) marks rows used only as spacing.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.LiuYanBean;

public class MsgEntity implements MultiItemEntity {
    /**
     * 用于模拟margin的item类型
     */
    public static final int ITEM_TYPE_MSG_MARGIN = 1000;

    private int itemTypes;
    private int spanSize;
    private LiuYanBean.DataBean mDataBean;
    private LiuYanBean.DataBean.ReplyBean mReply;

    /**
     * Sets only mDataBean; mReply stays null.
     */
    public MsgEntity(int itemTypes, int spanSize, LiuYanBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        mDataBean = dataBean;
    }

    /**
     * Sets only mReply. Both constructors take a third reference argument, so a bare null literal
     * is ambiguous and will not compile; margin rows need a cast to one bean type.
     */
    public MsgEntity(int itemTypes, int spanSize, LiuYanBean.DataBean.ReplyBean reply) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        mReply = reply;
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

    public LiuYanBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(LiuYanBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public LiuYanBean.DataBean.ReplyBean getmReply() {
        return mReply;
    }

    public void setmReply(LiuYanBean.DataBean.ReplyBean mReply) {
        this.mReply = mReply;
    }

    /**
     * Returns itemTypes, which the caller may set to ITEM_TYPE_MSG_MARGIN for spacing rows.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
