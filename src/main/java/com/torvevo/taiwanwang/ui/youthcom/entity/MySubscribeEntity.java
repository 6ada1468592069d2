/*
 * A list row that carries only the itemType given at construction, which a multi-type adapter
 * reads to pick the layout.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 订阅列表行
 */
public class MySubscribeEntity implements MultiItemEntity {

    private int itemType;

    public MySubscribeEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
