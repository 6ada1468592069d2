/*
 * One group of filter options for the screen list: a title, its options, and the item type that
 * the multi-type adapter reads through getItemType. RecruitmentScreenActivity always creates it
 * with type 1 and a non-empty option list, which is kept by reference.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 筛选页的一组条件：标题（如"学历"）及可选项
 */
public class ConditionItem implements MultiItemEntity {
    private int itemType;
    private String title;
    private List<ConditionBean> conditionList;

    public ConditionItem(int itemType, String title, List<ConditionBean> conditionList) {
        this.itemType = itemType;
        this.title = title;
        this.conditionList = conditionList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public List<ConditionBean> getConditionList() {
        return conditionList;
    }
}
