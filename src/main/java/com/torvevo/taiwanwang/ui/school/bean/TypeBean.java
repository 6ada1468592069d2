/*
 * A school category entry with name, id and value strings, all read-only and never parsed here.
 */
package com.torvevo.taiwanwang.ui.school.bean;

/**
 * 数据对象
 */
public class TypeBean {
    private String name;
    private String id;
    private String value;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

}
