/*
 * Holds a single name that has a getter but no setter.
 */
package com.torvevo.taiwanwang.ui.chuangye.bean;

/**
 * 数据对象
 */
public class PlaceBean {
    private String name;

    public String getName() {
        return name;
    }

}
