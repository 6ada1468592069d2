/*
 * Wraps an optional MyFollowBean.DataBean.UserBean as a multi-type list row through
 * MultiItemEntity. Each of the three constructors leaves a different field at its default.
 * getItemType reports itemTypes, so the caller's chosen type decides how the row is drawn and
 * whether userBean may be read.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;

public class MyFollowEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private MyFollowBean.DataBean.UserBean userBean;

    public MyFollowBean.DataBean.UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(MyFollowBean.DataBean.UserBean userBean) {
        this.userBean = userBean;
    }


    /**
     * spanSize is left at the int default of 0; callers that read getSpanSize for these rows get 0
     * unless setSpanSize is called.
     */
    public MyFollowEntity(int itemTypes, MyFollowBean.DataBean.UserBean userBean) {
        this.itemTypes = itemTypes;
        this.userBean = userBean;
    }

    /**
     * userBean stays null, so only the type and span describe this row.
     */
    public MyFollowEntity(int itemTypes, int spanSize) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
    }

    /**
     * The only constructor that sets all three fields.
     */
    public MyFollowEntity(int itemTypes, int spanSize, MyFollowBean.DataBean.UserBean userBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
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
     * Returns itemTypes as set by whichever constructor or setter ran last.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
