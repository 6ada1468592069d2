/*
 * Holds one NoticeDetailBean.DataBean as a row of a multi-type list, together with the row type
 * the adapter library reads through getItemType and a span value kept alongside it.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeDetailBean;

public class NoticeDetailEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private NoticeDetailBean.DataBean data;

    public NoticeDetailEntity(int itemTypes, int spanSize, NoticeDetailBean.DataBean data) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.data = data;
    }

    public NoticeDetailBean.DataBean getData() {
        return data;
    }

    public void setData(NoticeDetailBean.DataBean data) {
        this.data = data;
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
     * Reads the same field as getItemTypes, so both getters always agree and setItemTypes updates
     * what the adapter sees.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
