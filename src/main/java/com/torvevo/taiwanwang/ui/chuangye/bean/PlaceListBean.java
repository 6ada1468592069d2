/*
 * Response wrapper carrying a status code, a message and a list of PlaceBean entries, with getters
 * and no setters.
 */
package com.torvevo.taiwanwang.ui.chuangye.bean;

import java.util.List;

public class PlaceListBean {
    private String msg;
    private int code;
    private List<PlaceBean> data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<PlaceBean> getData() {
        return data;
    }
}
