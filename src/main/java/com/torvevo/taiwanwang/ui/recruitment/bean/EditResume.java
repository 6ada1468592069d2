/*
 * Holds the option lists used when editing a resume: sex, work experience, education, personal
 * status, certificates, work nature and skills, each a list of id/name pairs. The getters and
 * setters only store and return those lists. The seven static lookups take one of these lists plus
 * a display name and return the id of the first entry whose name matches by substring, or "" when
 * none does. This lets a chosen label be turned back into the id that came with it.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;

public class EditResume {

    /**
     * 性别
     */
    private List<ResumeSexBean> resume_sex;
    /***
     * 工作经验
     */
    private List<ResumeExpBean> resume_exp;
    /***
     * 学历
     */
    private List<ResumeEduBean> resume_edu;
    /***
     * 个人状态
     */
    private List<ResumeStatusBean> resume_status;
    /***
     * 证书
     */
    private List<ResumeCardBean> resume_card;
    /***
     * 工作性质
     */
    private List<ExpNatureBean> exp_nature;

    /**
     * 专业技能
     */
    private List<ResumeSkillBean> resume_skill;



    public List<ResumeSexBean> getResume_sex() {
        return resume_sex;
    }

    public void setResume_sex(List<ResumeSexBean> resume_sex) {
        this.resume_sex = resume_sex;
    }


    /**
     * 根据名称获取id
     * @param resume_sex
     * @param name
     * @return
     */
    public static String sexId(List<ResumeSexBean> resume_sex,String name){
        // Walks the list in order and returns the id of the first entry whose sex_name contains
        // name, or "" if none does. Example: with entries named "AB" then "B", the name "B"
        // returns the first entry's id, because "AB" already contains "B". A null list, a null
        // name or an entry with a null name throws NullPointerException, and an empty name matches
        // the first entry.
        String id="";
        // An empty list skips the loop and falls through to "".
        if(resume_sex.size()>0){
            for (int i=0;i<resume_sex.size();i++){
                ResumeSexBean resumeSexBean=resume_sex.get(i);
                String exp_name=resumeSexBean.getSex_name();
                // contains is case-sensitive and matches anywhere in the string, so a short name
                // can select a longer option that merely includes it.
                if(exp_name.contains(name)){
                    return resumeSexBean.getSex_id();
                }
            }
        }
        return id;
    }

    public List<ResumeExpBean> getResume_exp() {
        return resume_exp;
    }

    public void setResume_exp(List<ResumeExpBean> resume_exp) {
        this.resume_exp = resume_exp;
    }

    /**
     * 根据名称获取id
     * @param resume_exp
     * @param name
     * @return
     */
    public static String expId(List<ResumeExpBean> resume_exp,String name){
        // Same first-substring-match rule as sexId, tested on exp_name and returning exp_id, with
        // the same null, empty and no-match outcomes.
        String id="";
        if(resume_exp.size()>0){
            for (int i=0;i<resume_exp.size();i++){
                ResumeExpBean resumeExpBean=resume_exp.get(i);
                String exp_name=resumeExpBean.getExp_name();
                if(exp_name.contains(name)){
                    return resumeExpBean.getExp_id();
                }
            }
        }
        return id;
    }


    public List<ResumeEduBean> getResume_edu() {
        return resume_edu;
    }

    public void setResume_edu(List<ResumeEduBean> resume_edu) {
        this.resume_edu = resume_edu;
    }
    /**
     * 根据名称获取id
     * @param resume_edu
     * @param name
     * @return
     */
    public static String eduId(List<ResumeEduBean> resume_edu,String name){
        // Same rule as sexId, applied to edu_name and returning edu_id.
        String id="";
        if(resume_edu.size()>0){
            for (int i=0;i<resume_edu.size();i++){
                ResumeEduBean resumeEduBean=resume_edu.get(i);
                String exp_name=resumeEduBean.getEdu_name();
                if(exp_name.contains(name)){
                    return resumeEduBean.getEdu_id();
                }
            }
        }
        return id;
    }

    public List<ResumeStatusBean> getResume_status() {
        return resume_status;
    }

    public void setResume_status(List<ResumeStatusBean> resume_status) {
        this.resume_status = resume_status;
    }
    /**
     * 根据名称获取id
     * @param resume_status
     * @param name
     * @return
     */
    public static String statusId(List<ResumeStatusBean> resume_status,String name){
        // Same rule as sexId, applied to status_name and returning status_id.
        String id="";
        if(resume_status.size()>0){
            for (int i=0;i<resume_status.size();i++){
                ResumeStatusBean resumeStatusBean=resume_status.get(i);
                String exp_name=resumeStatusBean.getStatus_name();
                if(exp_name.contains(name)){
                    return resumeStatusBean.getStatus_id();
                }
            }
        }
        return id;
    }



    public List<ResumeCardBean> getResume_card() {
        return resume_card;
    }

    public void setResume_card(List<ResumeCardBean> resume_card) {
        this.resume_card = resume_card;
    }
    /**
     * 根据名称获取id
     * @param resume_card
     * @param name
     * @return
     */
    public static String cardId(List<ResumeCardBean> resume_card,String name){
        // The test here runs the other way from the other lookups: it returns the first card whose
        // card_name occurs inside name. Example: name "A, C" against cards "B" then "C" checks "A,
        // C".contains("B"), which is false, then contains("C"), which is true, so C's id is
        // returned. Only one id comes back even if name holds several card names, and a card with
        // an empty name matches any name.
        String id="";
        if(resume_card.size()>0){
            for (int i=0;i<resume_card.size();i++){
                ResumeCardBean resumeCardBean=resume_card.get(i);
                String exp_name=resumeCardBean.getCard_name();
                if(name.contains(exp_name)){
                    return resumeCardBean.getCard_id();
                }
            }
        }
        return id;
    }

    public List<ExpNatureBean> getExp_nature() {
        return exp_nature;
    }

    public void setExp_nature(List<ExpNatureBean> exp_nature) {
        this.exp_nature = exp_nature;
    }
    /**
     * 根据名称获取id
     * @param exp_nature
     * @param name
     * @return
     */
    public static String natureId(List<ExpNatureBean> exp_nature,String name){
        // Same rule as sexId, applied to nature_name and returning nature_id.
        String id="";
        if(exp_nature.size()>0){
            for (int i=0;i<exp_nature.size();i++){
                ExpNatureBean expNatureBean=exp_nature.get(i);
                String exp_name=expNatureBean.getNature_name();
                if(exp_name.contains(name)){
                    return expNatureBean.getNature_id();
                }
            }
        }
        return id;
    }


    public List<ResumeSkillBean> getResume_skill() {
        return resume_skill;
    }

    public void setResume_skill(List<ResumeSkillBean> resume_skill) {
        this.resume_skill = resume_skill;
    }
    /**
     * 根据名称获取id
     * @param resume_skill
     * @param name
     * @return
     */
    public static String skillId(List<ResumeSkillBean> resume_skill,String name){
        // Same rule as sexId, applied to skill_name and returning skill_id.
        String id="";
        if(resume_skill.size()>0){
            for (int i=0;i<resume_skill.size();i++){
                ResumeSkillBean resumeSkillBean=resume_skill.get(i);
                String exp_name=resumeSkillBean.getSkill_name();
                if(exp_name.contains(name)){
                    return resumeSkillBean.getSkill_id();
                }
            }
        }
        return id;
    }

    /**
     * One sex option: the lookups match against sex_name and return sex_id, both kept as strings.
     */
    public static class ResumeSexBean {

        private String sex_id;
        private String sex_name;

        public String getSex_id() {
            return sex_id;
        }

        public void setSex_id(String sex_id) {
            this.sex_id = sex_id;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }
    }

    /**
     * One work-experience option, matched on exp_name by expId, which returns exp_id.
     */
    public static class ResumeExpBean {

        private String exp_id;
        private String exp_name;

        public String getExp_id() {
            return exp_id;
        }

        public void setExp_id(String exp_id) {
            this.exp_id = exp_id;
        }

        public String getExp_name() {
            return exp_name;
        }

        public void setExp_name(String exp_name) {
            this.exp_name = exp_name;
        }
    }

    /**
     * One education option, matched on edu_name by eduId, which returns edu_id.
     */
    public static class ResumeEduBean {

        private String edu_id;
        private String edu_name;

        public String getEdu_id() {
            return edu_id;
        }

        public void setEdu_id(String edu_id) {
            this.edu_id = edu_id;
        }

        public String getEdu_name() {
            return edu_name;
        }

        public void setEdu_name(String edu_name) {
            this.edu_name = edu_name;
        }
    }

    /**
     * One personal-status option, matched on status_name by statusId, which returns status_id.
     */
    public  static class ResumeStatusBean {

        private String status_id;
        private String status_name;

        public String getStatus_id() {
            return status_id;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }
    }



    /**
     * One certificate option; cardId looks for card_name inside the given name and returns
     * card_id.
     */
    public static class ResumeCardBean {

        private String card_id;
        private String card_name;

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }
    }

    /**
     * One work-nature option, matched on nature_name by natureId, which returns nature_id.
     */
    public static class ExpNatureBean {

        private String nature_id;
        private String nature_name;

        public String getNature_id() {
            return nature_id;
        }

        public void setNature_id(String nature_id) {
            this.nature_id = nature_id;
        }

        public String getNature_name() {
            return nature_name;
        }

        public void setNature_name(String nature_name) {
            this.nature_name = nature_name;
        }
    }

    /**
     * One skill option, matched on skill_name by skillId, which returns skill_id.
     */
    public static class ResumeSkillBean {

        private String skill_id;
        private String skill_name;

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }
    }
}
