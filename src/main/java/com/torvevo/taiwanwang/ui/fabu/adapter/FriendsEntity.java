/*
 * Wraps one friend record for FriendsAdapter. It carries the view type that the adapter's convert
 * switches on, a span size returned to callers, and the record whose name, avatar and uid get
 * bound.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.AiTeBean;

public class FriendsEntity implements MultiItemEntity {
    /**
     * Must equal the type FriendsAdapter registers, because entities built with any other type
     * match no branch in its convert.
     */
    public static final int ITEM_TYPE_FRIENDS_RESULT = 1;
    public static final int SPAN_SIZE_FRIENDS_RESULT_NUM = 1;
    private int itemType;
    private int spanSize;
    private AiTeBean.DataBean mDataBean;

    public FriendsEntity(int itemType,int spanSize, AiTeBean.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    public AiTeBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(AiTeBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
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
