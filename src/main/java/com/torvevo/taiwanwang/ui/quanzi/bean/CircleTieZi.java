/*
 * Declares no fields of its own; only the nested DataBean holds data, as read-only id, name, time
 * and title strings.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

/**
 * 数据对象
 */
public class CircleTieZi {

    /**
     * Has no setters, so its values come only from reflection-based parsing.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String time;
        private String title;

        public String getId() {
            return id;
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

    }
}
