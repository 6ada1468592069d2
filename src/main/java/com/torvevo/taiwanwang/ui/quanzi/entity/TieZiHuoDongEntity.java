/*
 * Wraps one CircleTieZi.DataBean as a TieZiHuoDongAdapter row, with a view type and a grid span
 * that can be changed later.
 */
package com.torvevo.taiwanwang.ui.quanzi.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleTieZi;

public class TieZiHuoDongEntity implements MultiItemEntity {

    /**
     * Must match the type TieZiHuoDongAdapter registers; an item built with another value gets no
     * binding there.
     */
    public static final int ITEM_TYPE_TIE_ZI_HUO_DONG_XIN_XI = 1000;
    private int itemType;
    private int spanSize;
    /**
     * Span of 1 grid column per row.
     */
    public static final int SPAN_SIZE_TIE_ZI_HUO_DONG = 1;

    public TieZiHuoDongEntity(int itemType, int spanSize, CircleTieZi.DataBean mDataBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    private CircleTieZi.DataBean mDataBean;

    public CircleTieZi.DataBean getmDataBean() {
        return mDataBean;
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
