/*
 * Holds a job's detail: the job_detail object with its descriptive fields and salary range, and an
 * email_now list of contact addresses. It offers only getters, so it is filled reflectively. Any
 * field absent from the source stays null, or 0 for the two salary ints.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;

/**
 * 数据对象
 */
public class JobDetail {
    /**
     * A list of single-field objects rather than plain strings, so each address is read through
     * getEmail().
     */
    private List<JobDetail.EmailNowBean> email_now;
    private JobDetail.JobDetailBean job_detail;

    public List<JobDetail.EmailNowBean> getEmail_now() {
        return email_now;
    }

    public JobDetail.JobDetailBean getJob_detail() {
        return job_detail;
    }

    public static class EmailNowBean {
        private String email;

        public String getEmail() {
            return email;
        }

    }
    public static class JobDetailBean {
        private String activaty_name;
        private String address;
        private String city_name;
        private String days_now;
        private String description;
        private String edu_name;
        private String exp_name;
        private String hy_name;
        private String job_nature;
        /**
         * The salary bounds are ints, so an absent value reads as 0 and cannot be told apart from
         * a real 0.
         */
        private int maxsalary;
        private int minsalary;
        private String name;
        private String number;
        private String province_name;
        private String three_name;
        /**
         * Welfare labels as plain strings, the form DtailLabelListAdapter accepts. The list may be
         * null, which that adapter treats as empty.
         */
        private List<String> welfare;

        public String getActivaty_name() {
            return activaty_name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDays_now() {
            return days_now;
        }

        public String getDescription() {
            return description;
        }

        public String getEdu_name() {
            return edu_name;
        }

        public String getExp_name() {
            return exp_name;
        }

        public String getHy_name() {
            return hy_name;
        }

        public String getJob_nature() {
            return job_nature;
        }

        public int getMaxsalary() {
            return maxsalary;
        }

        public int getMinsalary() {
            return minsalary;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getThree_name() {
            return three_name;
        }

        public List<String> getWelfare() {
            return welfare;
        }

    }
}
