/*
 * An immutable list entry for a multi-type adapter: the adapter reads getItemType to choose each
 * row's layout, and the row shows getName.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 标签列表的一项
 */
public class TagItem implements MultiItemEntity {
    /**
     * Both fields are set only in the constructor, so an item's type cannot change after the
     * adapter has laid it out.
     */
    private int itemType;
    private String name;

    public TagItem(int itemType, String name) {
        this.itemType = itemType;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }
}
