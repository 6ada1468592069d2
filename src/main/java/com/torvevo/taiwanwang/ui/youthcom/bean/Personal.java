/*
 * Models a response holding one data object of profile fields, all read as Strings by Gson under
 * these exact field names. The names bobby and descripe must match the JSON keys as spelled, and
 * renaming them would leave those fields null. There are no setters, so values change only by
 * parsing a new response.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

/**
 * 数据对象
 */
public class Personal {
    private Personal.DataBean data;

    public Personal.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String birth;
        private String bobby;
        private String descripe;
        private String edu;
        private String school;
        private String sex;
        private String type;
        private String username;

        public String getAddress() {
            return address;
        }

        public String getBirth() {
            return birth;
        }

        public String getBobby() {
            return bobby;
        }

        public String getDescripe() {
            return descripe;
        }

        public String getEdu() {
            return edu;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

    }
}
