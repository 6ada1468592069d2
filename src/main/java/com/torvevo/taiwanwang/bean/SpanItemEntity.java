/*
 * Wraps one list row as an item type, a span size and a payload, all fixed at construction because
 * no setters exist.
 */
package com.torvevo.taiwanwang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表行：保存条目类型、跨度和数据（各列表的行类共用）
 */
public class SpanItemEntity<T> implements MultiItemEntity {
    private int itemTypes;
    private int spanSize;
    private T mDataBean;

    public SpanItemEntity(int itemTypes, int spanSize, T mDataBean) {
        this.itemTypes = itemTypes;
        this.spanSize = spanSize;
        this.mDataBean = mDataBean;
    }

    /**
     * The adapter library reads this to choose the row layout; getItemTypes returns the same
     * value.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public T getmDataBean() {
        return mDataBean;
    }
}
