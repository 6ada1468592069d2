/*
 * Target for Gson parsing of a topic detail response. data holds the topic itself, and comment
 * holds its list of replies. Every field is a string and has a getter only, and either top-level
 * field is null when absent from the JSON.
 */
package com.torvevo.taiwanwang.ui.huati.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class HuaTiDetailBean {
    private List<HuaTiDetailBean.CommentBean> comment;
    private HuaTiDetailBean.DataBean data;

    public List<HuaTiDetailBean.CommentBean> getComment() {
        return comment;
    }

    public HuaTiDetailBean.DataBean getData() {
        return data;
    }

    /**
     * One reply: its id, author username, image, text and time.
     */
    public static class CommentBean {
        private String content;
        private String id;
        private String image;
        private String time;
        private String username;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getUsername() {
            return username;
        }

    }
    /**
     * The topic itself; it has the same fields as HuaTiBean.DataBean except id.
     */
    public static class DataBean {
        private String img;
        private String content;
        private String num;
        private String time;
        private String title;

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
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

    }
}
