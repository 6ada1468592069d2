package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyTopicBean {
    private List<MyTopicBean.DataBean> data;

    public List<MyTopicBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String id;
        private String img;
        private String content;
        private String num;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }

    }
}
