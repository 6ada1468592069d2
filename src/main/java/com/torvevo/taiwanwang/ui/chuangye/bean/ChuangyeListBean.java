/*
 * Response wrapper carrying a status code, a message and a list of ChuangyeBean entries, exposed
 * only through getters.
 */
package com.torvevo.taiwanwang.ui.chuangye.bean;

import java.util.List;

public class ChuangyeListBean {
    private String msg;
    private int code;
    private List<ChuangyeBean> data;

    public List<ChuangyeBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
