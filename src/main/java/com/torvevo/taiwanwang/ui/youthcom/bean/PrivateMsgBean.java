/*
 * Models a response listing entries whose fields keep the JSON's snake_case keys such as
 * ms_source_id and to_user, because Gson matches field names literally. Every value is a String,
 * even unread_num. A caller comparing it with zero must parse it first and handle null or
 * non-numeric text.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class PrivateMsgBean {
    private List<PrivateMsgBean.DataBean> data;

    public List<PrivateMsgBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String ms_source_id;
        private String ms_source_type;
        private String time;
        private String title;
        private String to_user;
        private String unread_num;

        public String getContent() {
            return content;
        }

        public String getMs_source_id() {
            return ms_source_id;
        }

        public String getMs_source_type() {
            return ms_source_type;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getTo_user() {
            return to_user;
        }

        public String getUnread_num() {
            return unread_num;
        }

    }
}
