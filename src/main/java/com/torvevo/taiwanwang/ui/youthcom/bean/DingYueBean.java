/*
 * Models a list response where each entry has catid, name, logo and isdingyue; DingYueGVAdapter
 * shows name and logo.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class DingYueBean {
    private List<DingYueBean.DataBean> data;

    public List<DingYueBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String catid;
        /**
         * isdingyue is a string, not a boolean, so callers compare its text.
         */
        private String isdingyue;
        private String name;
        private String logo;

        public String getCatid() {
            return catid;
        }

        public String getIsdingyue() {
            return isdingyue;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

    }
}
