/*
 * Response holder for topics; each DataBean has an nid and a title, and SendMomentsFragment turns
 * them into its topic list.
 */
package com.torvevo.taiwanwang.ui.fabu.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class IndexTopicBean {
    private List<IndexTopicBean.DataBean> data;

    public List<IndexTopicBean.DataBean> getData() {
        return data;
    }


    public static class DataBean {
        private String nid;
        private String title;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

    }
}
