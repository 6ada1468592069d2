/*
 * Response holder for a list of friends, each with uid, name and img strings, readable through
 * getters only.
 */
package com.torvevo.taiwanwang.ui.fabu.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class AiTeBean {
    /**
     * Null when the response has no data field, so callers must check before iterating.
     */
    private List<AiTeBean.DataBean> data;

    public List<AiTeBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String name;
        private String img;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

    }
}
