/*
 * Models a response with two top-level parts. The data list holds entries with content, icon,
 * comment and like counts, time, type and id. A separate province list holds plain strings.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class FootPrintBean {
    private List<FootPrintBean.DataBean> data;
    /**
     * province is independent of data; nothing here ties one of its strings to any entry.
     */
    private List<String> province;

    public List<FootPrintBean.DataBean> getData() {
        return data;
    }

    public List<String> getProvince() {
        return province;
    }

    public static class DataBean {
        private String comment;
        private String content;
        private String icon;
        private String like;
        private String time;
        /**
         * type is an int that defaults to 0 when absent, unlike the string fields beside it.
         */
        private int type;
        private String id;

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getLike() {
            return like;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

    }
}
