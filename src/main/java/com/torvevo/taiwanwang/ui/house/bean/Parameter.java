/*
 * Holds a name/value pair that is fixed once the two-argument constructor sets it; the no-argument
 * constructor leaves both null.
 */
package com.torvevo.taiwanwang.ui.house.bean;

/**
 * 数据对象
 */
public class Parameter {
    private String name;
    private String value;

    public Parameter() {
    }

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
