/*
 * Models a response holding a single data object, not a list, with content and time as Strings. A
 * missing data key makes getData() return null.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

/**
 * 数据对象
 */
public class NoticeDetailBean {
    private NoticeDetailBean.DataBean data;

    public NoticeDetailBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

    }
}
