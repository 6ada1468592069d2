/*
 * Target for Gson parsing of a comment list, where each entry carries content, username and
 * yeartime strings through getters only.
 */
package com.torvevo.taiwanwang.ui.huati.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class HuaTiPingLunBean {
    private List<HuaTiPingLunBean.DataBean> data;

    public List<HuaTiPingLunBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String username;
        /**
         * Left as the raw string from the response; nothing here parses it.
         */
        private String yeartime;

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getYeartime() {
            return yeartime;
        }

    }
}
