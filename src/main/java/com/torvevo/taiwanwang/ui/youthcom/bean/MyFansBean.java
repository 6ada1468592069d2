/*
 * Models a list response of entries with uid, name, icon, sex and gzstatus, all as strings.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyFansBean {
    private List<MyFansBean.DataBean> data;

    public List<MyFansBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        /**
         * gzstatus and sex arrive as unchecked strings, so callers compare them as text.
         */
        private String gzstatus;
        private String icon;
        private String name;
        private String sex;

        public String getUid() {
            return uid;
        }

        public String getGzstatus() {
            return gzstatus;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

    }
}
