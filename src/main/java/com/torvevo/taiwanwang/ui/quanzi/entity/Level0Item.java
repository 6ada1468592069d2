/*
 * A top-level expandable list item whose children are ChuangJianQuanZiFenLeiEntity items. getLevel
 * always reports 0, and the view type is supplied by the caller.
 */
package com.torvevo.taiwanwang.ui.quanzi.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<ChuangJianQuanZiFenLeiEntity> implements MultiItemEntity {

    public static final int level0 = 0;

    public String title;

    private int itemType;

    public Level0Item(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    /**
     * This constructor leaves title null.
     */
    public Level0Item(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return level0;
    }
}
