/*
 * Wraps one TaIndexBean.DataBean as a row of a multi-type list, keeping the view type that
 * getItemType reports to the adapter library and a span value that the shown code only stores and
 * returns.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;

public class TaLogEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSize;
    private TaIndexBean.DataBean dataBean;

    public TaLogEntity(int itemTypes, int spanSize, TaIndexBean.DataBean dataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    public TaIndexBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(TaIndexBean.DataBean dataBean) {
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
     * Reads itemTypes, so a later setItemTypes call changes the view type this row reports.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }
}
