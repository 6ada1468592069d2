package com.torvevo.taiwanwang.ui.recruitment.bean;

/**
 * 数据对象
 */
public class CompanyResume extends RecruitmentResume {
}
