/*
 * Wraps one circle member as a multi-type list item with a view type and a grid span size. The
 * member-management fragment builds only information rows with span 1 and a member. The
 * two-argument constructor leaves the member null, so any reader of getmDataBean on such items
 * must allow for null.
 */
package com.torvevo.taiwanwang.ui.quanzi.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleUser;

public class ChengYuanGuanLiEntity implements MultiItemEntity {

    public static final int ITEM_TYPE_CHENG_YUAN_GUAN_LI_NORMAL = 100;// 成员管理的常规
    private int itemType;
    private int spanSize;
    /**
     * With the fragment's one-column grid, a span of 1 fills the whole row.
     */
    public static final int SPAN_SIZE_CHENG_YUAN_GUAN_LI = 1;// 成员管理的占用一行

    public static final int ITEM_TYPE_CHENG_YUAN_GUAN_LI_XIN_XI = 200;// 成员信息
    private CircleUser.DataBean mDataBean;

    public ChengYuanGuanLiEntity(int itemType, int spanSize, CircleUser.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    public CircleUser.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(CircleUser.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public ChengYuanGuanLiEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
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
