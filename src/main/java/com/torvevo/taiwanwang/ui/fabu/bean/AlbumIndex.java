/*
 * Response holder for a list of albums; each DataBean carries id, name, cover, creation time,
 * photo count and permission fields, all read-only.
 */
package com.torvevo.taiwanwang.ui.fabu.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class AlbumIndex {
    private List<AlbumIndex.DataBean> data;

    public List<AlbumIndex.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }

        private String cover;
        private String create_at;
        private String name;
        /**
         * Declared as an int, so a missing value reads as 0 rather than null.
         */
        private int nums;
        /**
         * Null when the field is absent; the strings are kept exactly as received.
         */
        private List<String> permission_acl;
        private String permission_type;
        private String uid;

        public String getCover() {
            return cover;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getName() {
            return name;
        }

        public int getNums() {
            return nums;
        }

        public List<String> getPermission_acl() {
            return permission_acl;
        }

        public String getPermission_type() {
            return permission_type;
        }

        public String getUid() {
            return uid;
        }

    }
}
