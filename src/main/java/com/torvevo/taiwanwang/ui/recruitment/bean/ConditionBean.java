/*
 * Holds one filter option as an id and a display name. RecruitmentScreenActivity.parse may create
 * it with a null id when the JSON item has no id field.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

/**
 * 一个筛选条件项（id、名称）
 */
public class ConditionBean {
    private String id;
    private String name;

    public ConditionBean() {
    }

    public ConditionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
