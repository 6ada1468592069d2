/*
 * Models a list response of entries, each with id, name, icon, content, time and its own reply
 * list. Replies carry the same fields except reply, so the structure stops at two levels.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class LiuYanBean {
    private List<LiuYanBean.DataBean> data;

    public List<LiuYanBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String icon;
        private String id;
        private String name;
        /**
         * Null when an entry has no reply array, so callers check it before iterating.
         */
        private List<LiuYanBean.DataBean.ReplyBean> reply;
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

        public String getName() {
            return name;
        }

        public List<LiuYanBean.DataBean.ReplyBean> getReply() {
            return reply;
        }

        public String getTime() {
            return time;
        }

        /**
         * Mirrors DataBean's fields without reply, so a reply cannot carry nested replies.
         */
        public static class ReplyBean {
            private String content;
            private String icon;
            private String id;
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

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

        }
    }
}
