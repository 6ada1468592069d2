/*
 * Models a response whose data is a list of entries with content, time and title Strings. Gson
 * leaves absent keys null, so each getter may return null.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class ReplyBean {
    private List<ReplyBean.DataBean> data;

    public List<ReplyBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String time;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

    }
}
