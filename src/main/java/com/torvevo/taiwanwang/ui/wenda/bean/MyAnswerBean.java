/*
 * Models a list response where each entry carries comment, content, id, like, time, title and
 * type, all as strings. Counts such as like must therefore be parsed by callers before any
 * arithmetic.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyAnswerBean {
    /**
     * Null when the response has no data array, so callers must check it before iterating.
     */
    private List<MyAnswerBean.DataBean> data;

    public List<MyAnswerBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comment;
        private String content;
        private String id;
        private String like;
        private String time;
        private String title;
        private String type;

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getLike() {
            return like;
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
