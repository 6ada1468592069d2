/*
 * A read-only name and id pair, returned as a list by TieziShareBean.getCircle().
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

public class QuanziBean {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
