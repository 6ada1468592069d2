/*
 * Wraps a QuanType together with the item type that the multi-type adapter of
 * BaseRecyclerViewAdapterHelper reads to pick a row layout for each category.
 */
package com.torvevo.taiwanwang.ui.quanzi.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanType;

/**
 * 创建圈子分类列表的子项（二级），保存一个圈子分类
 */
public class ChuangJianQuanZiFenLeiEntity implements MultiItemEntity {

    /**
     * Fixed at construction and returned unchanged by getItemType, so one entity never changes its
     * row layout.
     */
    private int itemType;
    private QuanType mQuanType;

    public ChuangJianQuanZiFenLeiEntity(int itemType, QuanType mQuanType) {
        this.itemType = itemType;
        this.mQuanType = mQuanType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public QuanType getmQuanType() {
        return mQuanType;
    }
}
