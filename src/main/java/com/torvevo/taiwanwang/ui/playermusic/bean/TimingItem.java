/*
 * Wraps one TimingBean as an entry for a multi-type list adapter, which reads getItemType to
 * choose the row view. The item type is set by the constructor and may be changed later.
 */
package com.torvevo.taiwanwang.ui.playermusic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TimingItem implements MultiItemEntity {
    public static final int TYPE_TIMING_ITEM = 1;//播放条目
    private int itemType;
    private TimingBean timingBean;
    /**
     * Left at 0 by the constructor, so it stays 0 until setSpanSize is called.
     */
    private int spanSize;//占比数

    public TimingItem(int itemType, TimingBean timingBean) {
        this.itemType = itemType;
        this.timingBean = timingBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public TimingBean getTimingBean() {
        return timingBean;
    }

    public void setTimingBean(TimingBean timingBean) {
        this.timingBean = timingBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
