/*
 * Models a response listing comment entries. Each entry carries its text fields, image, like count
 * and a nested list of replies that have their own body, time, image and user name. Gson maps JSON
 * keys to these field names. A key absent from the JSON leaves its field null, and that includes
 * the reply list, so callers must null-check before iterating.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyFootPrintComment {
    private List<MyFootPrintComment.DataBean> data;

    public List<MyFootPrintComment.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comment;
        private String content;
        private String hourtime;
        private String id;
        private String image;
        private String like;
        private List<MyFootPrintComment.DataBean.ReplyBean> reply;
        private String username;

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getHourtime() {
            return hourtime;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        /**
         * The count arrives as a String, so it has to be parsed before any arithmetic and may be
         * null.
         */
        public String getLike() {
            return like;
        }

        public List<MyFootPrintComment.DataBean.ReplyBean> getReply() {
            return reply;
        }

        public String getUsername() {
            return username;
        }

        public static class ReplyBean {
            private String body;
            private String hourtime;
            private String img;
            private String username;

            public String getBody() {
                return body;
            }

            public String getHourtime() {
                return hourtime;
            }

            public String getImg() {
                return img;
            }

            public String getUsername() {
                return username;
            }

        }
    }
}
