/*
 * Common response fields for the school endpoints: a message and an int code, read-only.
 */
package com.torvevo.taiwanwang.ui.school.bean;

/**
 * 院校接口返回的公共字段
 */
public class SchoolBaseBean {

    private String msg;
    private int code;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
