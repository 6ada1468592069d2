/*
 * One school entry, a name and a url, both read-only strings.
 */
package com.torvevo.taiwanwang.ui.school.bean;

/**
 * 数据对象
 */
public class SchoolBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

}
