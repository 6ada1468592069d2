/*
 * Models a response whose data is a list of groups, each with an id, a group label and a nested
 * list of users. Gson fills the private fields by name through reflection, so a renamed field
 * stays null. Every value, including gzStatue, arrives as a String.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyFollowBean {
    private List<MyFollowBean.DataBean> data;

    public List<MyFollowBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String group;
        private List<MyFollowBean.DataBean.UserBean> user;

        public String getId() {
            return id;
        }

        public String getGroup() {
            return group;
        }

        public List<MyFollowBean.DataBean.UserBean> getUser() {
            return user;
        }

        public static class UserBean {
            private String uid;
            private String icon;
            private String name;
            private String gzStatue;

            public String getUid() {
                return uid;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getGzStatue() {
                return gzStatue;
            }

            /**
             * The only setter in the model, so gzStatue can be changed on an already parsed user
             * in place without requesting the list again.
             */
            public void setGzStatue(String gzStatue) {
                this.gzStatue = gzStatue;
            }

        }
    }
}
