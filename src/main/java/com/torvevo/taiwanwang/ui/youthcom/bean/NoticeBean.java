/*
 * Models a response whose data is a list of entries with content, id, time and title, all Strings.
 * Gson fills them by field name and leaves missing keys null. A missing data key makes getData()
 * return null rather than an empty list.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class NoticeBean {
    private List<NoticeBean.DataBean> data;

    public List<NoticeBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String id;
        private String time;
        private String title;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

    }
}
