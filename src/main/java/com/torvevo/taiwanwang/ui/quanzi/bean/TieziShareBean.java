/*
 * A read-only response holder with a status code and message, the post detail as data, and the
 * list of circles, each a name and id pair.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

import java.util.List;

public class TieziShareBean {

    private String msg;
    private int code;
    private TieziDetailBean data;
    private List<QuanziBean> circle;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public TieziDetailBean getData() {
        return data;
    }

    public List<QuanziBean> getCircle() {
        return circle;
    }
}
