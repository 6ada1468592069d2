/*
 * Models a list response where each entry holds id, gznum, num, time, title and type, all as
 * strings. Callers parse gznum and num before doing arithmetic on them.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyQuestionBean {
    /**
     * Null when the response has no data array.
     */
    private List<MyQuestionBean.DataBean> data;

    public List<MyQuestionBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String gznum;
        private String num;
        private String time;
        private String title;
        private String type;

        public String getId() {
            return id;
        }

        public String getGznum() {
            return gznum;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

    }
}
