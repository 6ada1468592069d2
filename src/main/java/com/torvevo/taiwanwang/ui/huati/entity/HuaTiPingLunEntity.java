/*
 * Wraps one topic comment's DataBean together with the item type and span size that the comment
 * adapter reads; all three fields are set once in the constructor and have no setters.
 */
package com.torvevo.taiwanwang.ui.huati.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiPingLunBean;

/**
 * Description: 话题评论
 */

public class HuaTiPingLunEntity implements MultiItemEntity {

    // 话题评论
    public final static int ITEM_TYPE_HUA_TI_PINGLUN_NORMAL = 1;

    /**
     * A span of 1 for comment rows, stored as given and returned by getSpanSize.
     */
    public final static int SPAN_SIZE_HUA_TI_PINGLUN = 1;

    private int itemType;
    private int spanSize;
    private HuaTiPingLunBean.DataBean mDataBean;

    public HuaTiPingLunEntity(int itemType, int spanSize, HuaTiPingLunBean.DataBean dataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = dataBean;
    }

    public HuaTiPingLunBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
