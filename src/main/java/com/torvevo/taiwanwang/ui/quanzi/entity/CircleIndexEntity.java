/*
 * Wraps one CircleIndex.DataBean as a multi-type list item carrying its view type and grid span.
 * Type and span are fixed at construction because there are no setters, while the data can be
 * swapped through setDataBean.
 */
package com.torvevo.taiwanwang.ui.quanzi.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleIndex;

public class CircleIndexEntity implements MultiItemEntity {

    public static final int ITME_TYPE_QUANZI_NORMAL = 1;// 圈子的常规
    private int itemType;
    private int spanSize;
    /**
     * Returned by getSpanSize as the number of grid columns the item takes; the column count comes
     * from whichever grid lists these items.
     */
    public static final int SPAN_SIZE_QUANZI = 2;// 圈子的占两行

    public CircleIndexEntity(int itemType, int spanSize, CircleIndex.DataBean dataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.dataBean = dataBean;
    }

    private CircleIndex.DataBean dataBean;

    public int getSpanSize() {
        return spanSize;
    }

    public CircleIndex.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(CircleIndex.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
