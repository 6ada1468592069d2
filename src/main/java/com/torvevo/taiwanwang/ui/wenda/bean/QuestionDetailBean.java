/*
 * Models a detail response whose data object holds title, content, time, author name and image,
 * view and answer counts, and an isfocus flag. Unlike MyAnswerDetailBean, the list of answers is
 * nested inside data rather than placed beside it.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class QuestionDetailBean {
    private QuestionDetailBean.DataBean data;

    public QuestionDetailBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * ans_num is a string sent by the server and is not derived from the size of answer, so
         * the two can differ.
         */
        private String ans_num;
        /**
         * Null when the response omits answer; an empty array gives an empty list.
         */
        private List<QuestionDetailBean.DataBean.AnswerBean> answer;
        private String content;
        /**
         * An absent isfocus reads as 0.
         */
        private int isfocus;
        private String time;
        private String title;
        private String user_img;
        private String username;
        private String view;

        public String getAns_num() {
            return ans_num;
        }

        public List<QuestionDetailBean.DataBean.AnswerBean> getAnswer() {
            return answer;
        }

        public String getContent() {
            return content;
        }

        public int getIsfocus() {
            return isfocus;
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

        /**
         * Each answer carries its own id, content, author username, image, level and time, all as
         * strings.
         */
        public static class AnswerBean {
            private String content;
            private String id;
            private String image;
            private String level;
            private String time;
            private String username;

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getLevel() {
                return level;
            }

            public String getTime() {
                return time;
            }

            public String getUsername() {
                return username;
            }

        }
    }
}
