/*
 * Models a list response where each entry holds id, title, content, time, author username and
 * user_img, view and answer.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class QuestionIndexBean {
    private List<QuestionIndexBean.DataBean> data;

    public List<QuestionIndexBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * answer is a single string here, not a list as in QuestionDetailBean.
         */
        private String answer;
        private String content;
        private String id;
        private String time;
        private String title;
        private String user_img;
        private String username;
        /**
         * view is a string, so callers parse it before arithmetic.
         */
        private String view;

        public String getAnswer() {
            return answer;
        }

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

        public String getUser_img() {
            return user_img;
        }

        public String getUsername() {
            return username;
        }

        public String getView() {
            return view;
        }

    }
}
