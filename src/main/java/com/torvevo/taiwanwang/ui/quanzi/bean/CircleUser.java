/*
 * Response wrapper holding a "data" list of circle members, each with icon, id, level, name and
 * post total, all as read-only strings.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class CircleUser {
    /**
     * Stays null when the response has no "data" key.
     */
    private List<CircleUser.DataBean> data;

    public List<CircleUser.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String id;
        private String level;
        private String name;
        /**
         * Kept as a String, so it has to be parsed before any counting or comparison.
         */
        private String totalPosts;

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

        public String getTotalPosts() {
            return totalPosts;
        }

    }
}
