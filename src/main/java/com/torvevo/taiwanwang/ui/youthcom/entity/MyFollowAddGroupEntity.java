/*
 * Models rows of a multi-type follow list through MultiItemEntity, with a view type, a span size
 * and an optional MyFollowBean.DataBean. The two-argument constructor leaves the bean null, which
 * suits rows that show a plus sign instead of data. getItemType reports itemTypes, so callers tell
 * those rows apart from data rows by the type they pass.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;

/*
 * 含加号item
 */
public class MyFollowAddGroupEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private MyFollowBean.DataBean dataBean;

    /**
     * Leaves dataBean null, so binders must not read it for rows built this way.
     */
    public MyFollowAddGroupEntity(int itemTypes, int spanSize) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
    }

    /**
     * Data-row constructor; the same class serves both kinds of row, and only itemTypes tells them
     * apart.
     */
    public MyFollowAddGroupEntity(int itemTypes, int spanSize, MyFollowBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    public MyFollowBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyFollowBean.DataBean dataBean) {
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
