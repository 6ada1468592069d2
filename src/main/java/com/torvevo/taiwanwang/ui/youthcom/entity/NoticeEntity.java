/*
 * Row wrapper for a list built from NoticeBean data. Each instance carries one DataBean, the view
 * type given at construction and a span value, and it exposes the type through the adapter
 * library's getItemType so mixed rows can use different layouts.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeBean;

public class NoticeEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    /**
     * Held by reference as passed, and it stays null if the caller passes null.
     */
    private NoticeBean.DataBean dataBean;

    public NoticeEntity(int itemTypes, int spanSize, NoticeBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    public NoticeBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(NoticeBean.DataBean dataBean) {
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
