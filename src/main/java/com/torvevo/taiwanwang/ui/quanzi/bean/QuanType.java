/*
 * Read-only id and title pair for one circle category, filled by parsing.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

/**
 * 数据对象
 */
public class QuanType {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
