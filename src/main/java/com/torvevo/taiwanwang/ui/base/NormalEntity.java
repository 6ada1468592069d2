/*
 * Base list item for a multi-type adapter. getItemType returns the stored item type, which the
 * adapter uses to choose a layout, while spanSizes holds a separate grid span for the item. Both
 * values come from the constructor and can be changed later through the setters.
 */
package com.torvevo.taiwanwang.ui.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ITEM基类，多类型必须继承MultiItemEntity
 */
public abstract class NormalEntity implements MultiItemEntity {

    private int itemTypes;
    private int spanSizes;

    public NormalEntity(int itemTypes, int spanSizes) {
        this.itemTypes = itemTypes;
        this.spanSizes = spanSizes;
    }

    public int getSpanSizes() {
        return spanSizes;
    }

    public void setSpanSizes(int spanSizes) {
        this.spanSizes = spanSizes;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
