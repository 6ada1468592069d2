/*
 * Wraps one data object whose only field is url. Both getters return null when the value was never
 * filled.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

/**
 * 数据对象
 */
public class DetailBean {
    private DetailBean.DataBean data;

    public DetailBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

    }
}
