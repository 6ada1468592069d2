/*
 * Mutable holder of five string fields (month, year, name, url and count), with a plain getter and
 * setter for each and no checks or conversion.
 */
package com.torvevo.taiwanwang.ui.chuangye.bean;

/**
 * 数据对象
 */
public class ChuangyeBean {
    private String month;
    private String year;
    private String name;
    private String url;
    /**
     * count is kept as text, so any numeric use must parse it and handle null or non-numeric
     * values.
     */
    private String count;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
