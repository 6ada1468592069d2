/*
 * Wraps one MyFollowBean.DataBean.UserBean as a multi-type list row through MultiItemEntity, with
 * a view type and a span size. It holds a single user rather than a whole DataBean group. There is
 * only one constructor, so the user bean is always passed in. getItemType reports itemTypes to the
 * adapter.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;

public class MyFollowEditEntity implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private MyFollowBean.DataBean.UserBean userBean;

    /**
     * The only constructor; to build a row with no user, the caller must pass null for userBean.
     */
    public MyFollowEditEntity(int itemTypes, int spanSize, MyFollowBean.DataBean.UserBean userBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.userBean = userBean;
    }

    public MyFollowBean.DataBean.UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(MyFollowBean.DataBean.UserBean userBean) {
        this.userBean = userBean;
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

    /**
     * Reports the mutable itemTypes field.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
