/*
 * Models a list response whose entries hold a title, content, createTime, id, m_label and a list
 * of thumbnail images.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class QuestionBean {
    private List<QuestionBean.DataBean> data;

    public List<QuestionBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String createTime;
        private String id;
        private String m_label;
        /**
         * thumb_img is typed List<Object>, so each element is whatever the parser produced for
         * that JSON value. Callers must check the element type before treating it as an image
         * address.
         */
        private List<Object> thumb_img;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getM_label() {
            return m_label;
        }

        public List<Object> getThumb_img() {
            return thumb_img;
        }

        public String getTitle() {
            return title;
        }

    }
}
