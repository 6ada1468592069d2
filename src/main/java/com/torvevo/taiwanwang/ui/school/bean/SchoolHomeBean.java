/*
 * Holds a response made of a message, a status code, a list of all schools and a list of types,
 * readable only through getters since no setters are declared.
 */
package com.torvevo.taiwanwang.ui.school.bean;

import java.util.List;

public class SchoolHomeBean {

    private String msg;
    private int code;
    private List<SchoolBean> all;
    private List<TypeBean> type;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<SchoolBean> getAll() {
        return all;
    }

    public List<TypeBean> getType() {
        return type;
    }
}
