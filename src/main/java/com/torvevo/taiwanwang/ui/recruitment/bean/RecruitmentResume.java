/*
 * Holds a whole resume: one personal-info block, one job-expectation block, and lists of
 * education, work-experience and skill entries, each as its own nested class. Every class here has
 * only getters and no setters, so values can only be filled in directly on the fields. Every leaf
 * value is a String, including dates and birthday, and no format is checked. Any block or list
 * that was not filled in stays null, so readers must handle null for each one.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;

/**
 * 数据对象
 */
public class RecruitmentResume {
    /**
     * Null, not empty, when no education entries were filled in; the same holds for exp_infor and
     * skill_infor.
     */
    private List<RecruitmentResume.EduInforBean> edu_infor;
    private List<RecruitmentResume.ExpInforBean> exp_infor;
    /**
     * Single object rather than a list: a resume carries at most one expectation block here.
     */
    private RecruitmentResume.ExpectInforBean expect_infor;
    private RecruitmentResume.InforBean infor;
    private List<RecruitmentResume.SkillInforBean> skill_infor;

    public List<RecruitmentResume.EduInforBean> getEdu_infor() {
        return edu_infor;
    }

    public List<RecruitmentResume.ExpInforBean> getExp_infor() {
        return exp_infor;
    }

    public RecruitmentResume.ExpectInforBean getExpect_infor() {
        return expect_infor;
    }

    public RecruitmentResume.InforBean getInfor() {
        return infor;
    }

    public List<RecruitmentResume.SkillInforBean> getSkill_infor() {
        return skill_infor;
    }

    /**
     * One education entry; sdate and edate stay as raw strings, with no parsing and no check that
     * one comes before the other.
     */
    public static class EduInforBean {
        private String id;
        private String edate;
        private String education_n;
        private String name;
        private String sdate;
        private String specialty;

        public String getId() {
            return id;
        }

        public String getEdate() {
            return edate;
        }

        public String getEducation_n() {
            return education_n;
        }

        public String getName() {
            return name;
        }

        public String getSdate() {
            return sdate;
        }

        public String getSpecialty() {
            return specialty;
        }

    }
    /**
     * One work-experience entry; its fields are declared partly before and partly after the
     * getters, which Java allows with no effect on behaviour.
     */
    public static class ExpInforBean {
        private String address;
        private String content;

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        /**
         * Declared after the address and content getters; declaration order does not change how
         * the getters read these fields.
         */
        private String id;
        private String edate;
        private String name;
        private String sdate;
        private String title;

        public String getId() {
            return id;
        }

        public String getEdate() {
            return edate;
        }

        public String getName() {
            return name;
        }

        public String getSdate() {
            return sdate;
        }

        public String getTitle() {
            return title;
        }

    }
    /**
     * Job expectations; salary here is a free string and is not tied to the salary fields of
     * Recruitment.
     */
    public static class ExpectInforBean {
        private String city_one;
        private String jobs_name;
        private String jobstatus;
        private String salary;

        public String getCity_one() {
            return city_one;
        }

        public String getJobs_name() {
            return jobs_name;
        }

        public String getJobstatus() {
            return jobstatus;
        }

        public String getSalary() {
            return salary;
        }

    }
    /**
     * Personal details and photo references, all kept as plain strings with no validation of any
     * kind.
     */
    public static class InforBean {
        private String birthday;
        private String description;
        private String email;
        private String ID_number;
        private String IDcard_photo;
        private String IDcard_type;
        private String name;
        private String now_job;
        private String resume_photo;
        private String telphone;
        private String user_exp;
        private String birthplace;
        private String nowplace;
        private String sex;
        private String useredu;

        public String getBirthday() {
            return birthday;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail() {
            return email;
        }

        public String getID_number() {
            return ID_number;
        }

        public String getIDcard_photo() {
            return IDcard_photo;
        }

        public String getIDcard_type() {
            return IDcard_type;
        }

        public String getName() {
            return name;
        }

        public String getNow_job() {
            return now_job;
        }

        public String getResume_photo() {
            return resume_photo;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getUser_exp() {
            return user_exp;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public String getNowplace() {
            return nowplace;
        }

        public String getSex() {
            return sex;
        }

        public String getUseredu() {
            return useredu;
        }

    }
    /**
     * One skill entry, read only through its getters.
     */
    public static class SkillInforBean {
        private String id;
        private String name;
        private String skill_n;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSkill_n() {
            return skill_n;
        }

    }
}
