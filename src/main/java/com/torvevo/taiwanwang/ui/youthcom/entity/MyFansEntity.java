/*
 * Wraps one MyFansBean.DataBean as a multi-type list row through MultiItemEntity, with a view type
 * and a span size. There is only one constructor, so the bean is always passed in, even if it is
 * null. getItemType reports itemTypes to the adapter for layout selection.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFansBean;

public class MyFansEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private MyFansBean.DataBean dataBean;

    /**
     * The only constructor, so rows without data must pass null explicitly.
     */
    public MyFansEntity(int itemTypes, int spanSize, MyFansBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    public MyFansBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyFansBean.DataBean dataBean) {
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

    /**
     * Returns itemTypes, so setItemTypes changes the reported type.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
