/*
 * Response wrapper holding a "data" list of circle entries. The fields have no setters and are
 * filled by Gson by field name.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class CircleIndex {
    /**
     * Stays null when the response has no "data" key, so callers must check before iterating.
     */
    private List<CircleIndex.DataBean> data;

    public List<CircleIndex.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every field is a String, including id and number, so any numeric use needs parsing by
         * the caller.
         */
        private String descripe;
        private String icon;
        private String id;
        private String number;
        private String title;
        private String type;

        public String getDescripe() {
            return descripe;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

    }
}
