/*
 * Models a response with two top-level parts that Gson fills independently: a data list of entries
 * and a single userinfo object. Either one can be null if its key is missing, and neither depends
 * on the other being present.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class TaIndexBean {
    private List<TaIndexBean.DataBean> data;
    private TaIndexBean.UserinfoBean userinfo;

    public List<TaIndexBean.DataBean> getData() {
        return data;
    }

    public TaIndexBean.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class DataBean {
        private String address;
        private String comment;
        private String icon;
        private String name;
        private String time;
        private String title;
        private String view;
        private String content;
        /**
         * The only int field in the response. Gson leaves it 0 when the key is absent, and a
         * non-numeric value makes the whole parse fail instead of producing null.
         */
        private int type;
        private String url;

        public String getAddress() {
            return address;
        }

        public String getComment() {
            return comment;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getView() {
            return view;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

    }
    public static class UserinfoBean {
        private String id;
        private String name;
        /**
         * Counts such as fans, foot, gz and like arrive as Strings and need parsing before any
         * arithmetic.
         */
        private String fans;
        private String foot;
        private String gz;
        private String icon;
        private String level;
        private String like;

        public String getId() {
            return id;
        }

        /**
         * The only setter in UserinfoBean. It lets a caller replace the id after parsing while
         * every other field stays as parsed.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getFans() {
            return fans;
        }

        public String getFoot() {
            return foot;
        }

        public String getGz() {
            return gz;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public String getLike() {
            return like;
        }

    }
}
