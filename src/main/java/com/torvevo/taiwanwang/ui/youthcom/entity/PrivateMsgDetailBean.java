/*
 * Models a response whose data is a list of entries with content, time, to_img and from_name. The
 * snake_case field names must stay as they are, because Gson maps JSON keys to fields by exact
 * name.
 */
package com.torvevo.taiwanwang.ui.youthcom.entity;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class PrivateMsgDetailBean {
    private List<PrivateMsgDetailBean.DataBean> data;

    public List<PrivateMsgDetailBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String time;
        private String to_img;
        private String from_name;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getTo_img() {
            return to_img;
        }

        public String getFrom_name() {
            return from_name;
        }

    }
}
