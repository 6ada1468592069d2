/*
 * Models a list response of entries with id, name, icon, desc and memberNums, all as strings.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyCircleBean {
    private List<MyCircleBean.DataBean> data;

    public List<MyCircleBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String desc;
        private String icon;
        private String id;
        /**
         * memberNums is text, so any numeric use needs parsing, and parsing fails on values that
         * are not digits.
         */
        private String memberNums;
        private String name;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getMemberNums() {
            return memberNums;
        }

        public String getName() {
            return name;
        }

    }
}
