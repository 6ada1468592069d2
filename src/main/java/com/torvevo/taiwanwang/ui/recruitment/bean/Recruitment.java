/*
 * A flat bean that serves many kinds of recruitment rows, so any one row fills only some fields
 * and leaves the rest null, or 0 for the two ints. Nearly every value is kept as the raw String it
 * was set with. Three readers turn string flags into booleans: isCollect and isApply test for
 * "yes", and getIsPrivate tests status for "1". setId is the one setter that converts its input,
 * parsing a String into the int id.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;

/**
 * 招聘：职位、简历、企业、消息等列表项
 */
public class Recruitment {
    /**
     * Stored as an int even though setId takes a String; 0 is also what a failed parse leaves, so
     * 0 cannot be told apart from an id that was really 0.
     */
    private int id;
    /**
     * Like most fields here, kept exactly as given; nothing in this class checks or reformats it.
     */
    private String job_exp;
    /**
     * A single salary string kept alongside separate minsalary and maxsalary strings; none of the
     * three is parsed here, so numeric use needs parsing by the caller.
     */
    private String salary;
    private String job_edu;
    private String com_name;
    /**
     * job_city_one, job_city_two and job_city_three are independent strings; nothing here keeps
     * them consistent with each other or with job_provice and city.
     */
    private String job_city_two;
    private String name;
    private String jobname;
    /**
     * Compared case-sensitively against "yes" by isCollect, so "YES", "1" or null all read as not
     * collected.
     */
    private String is_collect;
    private String job_city_three;
    /**
     * Read by two getters, getLastupdate and getLastupdateTime, which return the same value.
     */
    private String lastupdate;
    private String content;
    /**
     * The getter hands back this very list, so changes a caller makes to it are seen by every
     * other reader of this object; null until set.
     */
    private List<String> welfareList;
    private String address;
    private String job_hy;
    private String job_mun;
    private String job_nature;
    private List<String> showImageList;
    private String title;
    /**
     * A nested list of the same type, which lets one row carry a group of job rows; the setter
     * stores the caller's list as is.
     */
    private List<Recruitment> mLitsJobs;
    private String photo;
    private String avatar;
    private String city;
    private String job_provice;
    private String logo;
    private String maxsalary;
    private String minsalary;
    private String position;
    /**
     * Read by isApply with the same exact "yes" rule as is_collect.
     */
    private String is_apply;
    private String uid;
    private String uname;
    private String work_content;
    private String work_name;
    private String work_title;
    private String activity_id;
    private String com_id;
    private String companyType;
    private String department;
    private String eid;
    private String job_city_one;
    private String linkman;
    /**
     * An int, separate from the String status field; the two are set and read independently.
     */
    private int state;
    private String time;
    private String type_now;
    private String activity_intro;
    private String image;
    /**
     * Unlike is_collect and is_apply, this flag has no boolean helper; callers compare the raw
     * string.
     */
    private String is_browse;
    private String number;
    private String statename;
    /**
     * Also read by getIsPrivate, so setting status changes both getStatus and the privacy flag.
     */
    private String status;
    private String type;

    public int getId() {
        return id;
    }

    /** 服务器返回的 id 为数字字符串 */
    public void setId(String id) {
        // Leading and trailing spaces are trimmed first, so " 42 " gives 42; "abc" or "" throws
        // NumberFormatException and leaves the id at 0.
        try {
            this.id = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            this.id = 0;
        }
    }

    public String getJob_exp() {
        return job_exp;
    }

    public void setJob_exp(String job_exp) {
        this.job_exp = job_exp;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getJob_edu() {
        return job_edu;
    }

    public void setJob_edu(String job_edu) {
        this.job_edu = job_edu;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getJob_city_two() {
        return job_city_two;
    }

    public void setJob_city_two(String job_city_two) {
        this.job_city_two = job_city_two;
    }

    public String getLastupdateTime() {
        return lastupdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** is_collect 为 "yes" 时已收藏 */
    public boolean isCollect() {
        // Putting the literal first means a null is_collect returns false instead of throwing.
        return "yes".equals(is_collect);
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getJob_city_three() {
        return job_city_three;
    }

    public void setJob_city_three(String job_city_three) {
        this.job_city_three = job_city_three;
    }

    /** is_apply 为 "yes" 时已投递 */
    public boolean isApply() {
        // A null is_apply also returns false here.
        return "yes".equals(is_apply);
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<String> welfareList) {
        this.welfareList = welfareList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJob_hy() {
        return job_hy;
    }

    public void setJob_hy(String job_hy) {
        this.job_hy = job_hy;
    }

    public String getJob_mun() {
        return job_mun;
    }

    public void setJob_mun(String job_mun) {
        this.job_mun = job_mun;
    }

    public String getJob_nature() {
        return job_nature;
    }

    public void setJob_nature(String job_nature) {
        this.job_nature = job_nature;
    }

    public List<String> getShowImageList() {
        return showImageList;
    }

    public void setShowImageList(List<String> showImageList) {
        this.showImageList = showImageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Recruitment> getmLitsJobs() {
        return mLitsJobs;
    }

    public void setmLitsJobs(List<Recruitment> mLitsJobs) {
        this.mLitsJobs = mLitsJobs;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJob_provice() {
        return job_provice;
    }

    public void setJob_provice(String job_provice) {
        this.job_provice = job_provice;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMaxsalary() {
        return maxsalary;
    }

    public void setMaxsalary(String maxsalary) {
        this.maxsalary = maxsalary;
    }

    public String getMinsalary() {
        return minsalary;
    }

    public void setMinsalary(String minsalary) {
        this.minsalary = minsalary;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getWork_content() {
        return work_content;
    }

    public void setWork_content(String work_content) {
        this.work_content = work_content;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getWork_title() {
        return work_title;
    }

    public void setWork_title(String work_title) {
        this.work_title = work_title;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /** 简历隐私：detailinfor 存下的 status，"1" 为保密（与 PrivacySettingsActivity 发送的取值一致） */
    public boolean getIsPrivate() {
        // Any value other than exactly "1", including null, reads as not private.
        return "1".equals(status);
    }

    public String getJob_city_one() {
        return job_city_one;
    }

    public void setJob_city_one(String job_city_one) {
        this.job_city_one = job_city_one;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType_now() {
        return type_now;
    }

    public void setType_now(String type_now) {
        this.type_now = type_now;
    }

    public String getActivity_intro() {
        return activity_intro;
    }

    public void setActivity_intro(String activity_intro) {
        this.activity_intro = activity_intro;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_browse() {
        return is_browse;
    }

    public void setIs_browse(String is_browse) {
        this.is_browse = is_browse;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
