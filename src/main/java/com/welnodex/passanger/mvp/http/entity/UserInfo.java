/*
 * Signed-in user record: identity and token, contact and profile details, role list, the company,
 * department, tenant and union the user belongs to, and a link to the car-use rules. Most fields
 * are read-only. Head URL, company name, company out flag, company prop, hometown, age and sex
 * have setters, so the record can be changed after login.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * 登录返回的用户信息，登录后缓存在UserInfoCache
 */
public class UserInfo {
    /**
     * Sent as userId by BaseModelImp.addCompanyParams, together with companyId, tenantryId and
     * unionId.
     */
    private String id;
    private String token;
    private String phone;
    private String realName;
    private String headUrl;
    /**
     * 角色，多个角色以逗号分隔，如"1,3"
     */
    private String roleType;
    private String companyId;
    private String companyName;
    /**
     * Kept as strings here, while CompanyInfo holds the out flag as an int, so copying between
     * them needs conversion.
     */
    private String companyIsOut;
    private String companyProp;
    private String deptId;
    private String tenantryId;
    private String unionId;
    private String useCarRuleUrl;
    private String hometown;
    /**
     * Ints here; PersonalInfoBean holds age and sex as strings.
     */
    private int age;
    private int sex;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyIsOut() {
        return companyIsOut;
    }

    public void setCompanyIsOut(String companyIsOut) {
        this.companyIsOut = companyIsOut;
    }

    public String getCompanyProp() {
        return companyProp;
    }

    public void setCompanyProp(String companyProp) {
        this.companyProp = companyProp;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getTenantryId() {
        return tenantryId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUseCarRuleUrl() {
        return useCarRuleUrl;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
