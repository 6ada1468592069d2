/*
 * Holds a message, a status code and two TypeBean lists, local and type, readable only through
 * getters since no setters are declared.
 */
package com.torvevo.taiwanwang.ui.school.bean;

import java.util.List;

public class SchoolTypeBean {

    private String msg;
    private int code;
    private List<TypeBean> local;
    private List<TypeBean> type;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<TypeBean> getLocal() {
        return local;
    }

    public List<TypeBean> getType() {
        return type;
    }
}
