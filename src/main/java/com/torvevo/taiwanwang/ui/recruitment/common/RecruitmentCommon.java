/*
 * Collects the fixed values shared by the recruitment screens. These are Chinese display labels
 * for the filter tabs on job, company and resume lists, three integer codes for steps in a
 * candidate's track, keys naming the sections of a resume being edited, and keys for passing
 * resume, browse and job ids. Every member is a public static final literal with no behaviour, so
 * changing a value changes it everywhere the constant is referenced.
 */
package com.torvevo.taiwanwang.ui.recruitment.common;

public class RecruitmentCommon {
    /**
     * tab筛选
     */
    public static final String SCREEN_ALL = "screen_all";
    /**
     * SCREEN_ALL above is a lowercase key, while this value and the two after it are text meant
     * for display.
     */
    public static final String SCREEN = "筛选";
    public static final String SCREEN_SALARY_EXP = "期望薪资";
    public static final String SCREEN_SALARY_ZW = "职位类型";

    /**
     * 公司列表
     */
    public static final String SCREEN_ENTERPRISE_XZ = "公司性质";
    public static final String SCREEN_ENTERPRISE_HY = "公司行业";
    public static final String SCREEN_ENTERPRISE_GM = "公司规模";

    /**
     * 简历
     */
    public static final String SCREEN_HY_INFO = "行业领域";
    public static final String SCREEN_JOB_EXP = "工作经验";
    public static final String SCREEN_JOB_EDU = "学历";
    public static final String SCREEN_ACTIVITY = "所属活动";

    /**
     * 执行轨迹
     */
    public static final int HOU_XUAN_REN_FA_MIAN_SHI = 1;
    public static final int HOU_XUAN_REN_YI_TAOTAI = 2;
    public static final int HOU_XUAN_REN_FA_OFFER = 3;


    /** 我的简历编辑 */
    public static final String RESUME_BASE_INFO = "resume_base_info"; // 基本信息
    public static final String RESUME_EXPECT = "resume_expect"; // 期望信息
    public static final String RESUME_WORK = "resume_work"; // 工作信息
    public static final String RESUME_EDU = "resume_edu"; // 教育经历
    public static final String RESUME_SKILL = "resume_skill"; // 技能
    public static final String RESUME_HOU_XUAN = "resume_hou_xuan"; // 候选经历


    /** 岗位管理简历信息编辑 */
    public static final String RECRUITMENT_BASE_INFO = "recruitment_base_info"; // 基本信息
    public static final String RECRUITMENT_WORK_EXPERIENCE = "recruitment_work_experience"; // 工作经验
    public static final String RECRUITMENT_EDU_EXPERIENCE = "recruitment_edu_experience"; // 教育经历
    public static final String RECRUITMENT_EXPECTED_WORK = "recruitment_expected_work"; // 期望工作
    public static final String RECRUITMENT_SKILL_EVALUATION = "recruitment_skill_evaluation"; // 专业技能
    public static final String RECRUITMENT_RESUME = "recruitment_resume";




    /** 企业人才库简历浏览*/
    public static final String ENTERPRISE_RESUME_BROWSE_ID = "enterprise_resume_browse_id";

    /** 简历详情id*/
    public static final String ENTERPRISE_RESUME_ID = "enterprise_resume_id";

    /** jobID*/
    public static final String ENTERPRISE_RESUME_JOB_ID = "enterprise_resume_job_id";

}
