/*
 * Models a detail response with two independent top-level parts. The data object holds title,
 * content, time, author name and image, and counts. The more list sits beside data rather than
 * inside it, and each of its entries has its own content, name, icon, level, time and id.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyAnswerDetailBean {
    private MyAnswerDetailBean.DataBean data;
    /**
     * Null when the response omits more, independently of whether data is present.
     */
    private List<MyAnswerDetailBean.MoreBean> more;

    public MyAnswerDetailBean.DataBean getData() {
        return data;
    }

    public List<MyAnswerDetailBean.MoreBean> getMore() {
        return more;
    }

    public static class DataBean {
        /**
         * comment_num and view are strings, unlike isfocus, so they need parsing before numeric
         * use.
         */
        private String comment_num;
        private String content;
        /**
         * isfocus is the only int field, and an absent value stays 0, so "not sent" cannot be told
         * apart from 0.
         */
        private int isfocus;
        private String time;
        private String title;
        private String userimg;
        private String username;
        private String view;

        public String getComment_num() {
            return comment_num;
        }

        public String getContent() {
            return content;
        }

        public int getIsfocus() {
            return isfocus;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUserimg() {
            return userimg;
        }

        public String getUsername() {
            return username;
        }

        public String getView() {
            return view;
        }

    }
    public static class MoreBean {
        private String content;
        private String icon;
        private String id;
        private String level;
        private String name;
        private String time;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

    }
}
