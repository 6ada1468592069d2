/*
 * A read-only holder for a company's profile. With no setters and no constructor arguments, its
 * fields stay null unless they are filled reflectively, for instance by a JSON mapper that matches
 * field names.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

/**
 * 企业信息（与保存企业信息时提交的字段同名）
 */
public class EnterpriseInfo {
    private String companyName;
    private String type;
    private String property;
    private String size;
    private String city;
    private String address;
    private String welfare;
    private String companyDesc;
    private String city_own;

    /** 公司名称 */
    public String getCompanyName() {
        return companyName;
    }

    /** 所属行业 */
    public String getType() {
        return type;
    }

    /** 公司性质 */
    public String getProperty() {
        return property;
    }

    /** 公司规模 */
    public String getSize() {
        return size;
    }

    /** 所在城市 */
    public String getCity() {
        return city;
    }

    /** 公司地址 */
    public String getAddress() {
        return address;
    }

    /** 公司福利 */
    public String getWelfare() {
        return welfare;
    }

    /** 公司介绍 */
    public String getCompanyDesc() {
        return companyDesc;
    }

    /** 所属地区 */
    public String getCity_own() {
        return city_own;
    }
}
