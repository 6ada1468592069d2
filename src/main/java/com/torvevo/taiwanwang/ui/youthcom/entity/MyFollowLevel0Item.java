/*
 * A top-level row for a multi-type expandable list. getLevel always returns 0, and children of
 * type MyFollowEntity hang off it through AbstractExpandableItem.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的关注：分组（一级），子项为 MyFollowEntity
 */
public class MyFollowLevel0Item extends AbstractExpandableItem<MyFollowEntity> implements MultiItemEntity {

    private int itemType;
    private String group;
    private String id;
    /**
     * Stored as passed to the constructor and never derived from the children, so it can differ
     * from the number of sub items actually added.
     */
    private int groupNum;

    public MyFollowLevel0Item(int itemType, String group, String id, int groupNum) {
        this.itemType = itemType;
        this.group = group;
        this.id = id;
        this.groupNum = groupNum;
    }

    public String getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public int getGroupNum() {
        return groupNum;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
