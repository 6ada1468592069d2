package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;

/**
 * 数据对象
 */
public class CompanyResume {
    private List<CompanyResume.EduInforBean> edu_infor;
    private List<CompanyResume.ExpInforBean> exp_infor;
    private CompanyResume.ExpectInforBean expect_infor;
    private CompanyResume.InforBean infor;
    private List<CompanyResume.SkillInforBean> skill_infor;

    public List<CompanyResume.EduInforBean> getEdu_infor() {
        return edu_infor;
    }

    public List<CompanyResume.ExpInforBean> getExp_infor() {
        return exp_infor;
    }

    public CompanyResume.ExpectInforBean getExpect_infor() {
        return expect_infor;
    }

    public CompanyResume.InforBean getInfor() {
        return infor;
    }

    public List<CompanyResume.SkillInforBean> getSkill_infor() {
        return skill_infor;
    }

    public static class EduInforBean {
        private String education_n;
        private String id;
        private String name;
        private String sdate;
        private String specialty;

        public String getEducation_n() {
            return education_n;
        }

        public String getId() {
            return id;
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
    public static class ExpInforBean {
        private String edate;
        private String id;
        private String name;
        private String sdate;
        private String title;

        public String getEdate() {
            return edate;
        }

        public String getId() {
            return id;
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

    }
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
