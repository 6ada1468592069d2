/*
 * Target for Gson parsing of a topic list response. data holds DataBean entries, each with an
 * image, content, id, num, time and title as strings. The class has getters only, so values arrive
 * only through parsing; data is null if the JSON lacks it.
 */
package com.torvevo.taiwanwang.ui.huati.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class HuaTiBean {
    private List<HuaTiBean.DataBean> data;

    public List<HuaTiBean.DataBean> getData() {
        return data;
    }

    /**
     * Static so Gson can build entries without an outer HuaTiBean instance.
     */
    public static class DataBean {
        private String img;
        private String content;
        private String id;
        private String num;
        private String time;
        private String title;

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

    }
}
