/*
 * Personal profile fields, all kept as strings, including age, so any numeric use needs parsing.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * 个人信息：性别("1"男 "2"女)、年龄、公司名称、籍贯
 */
public class PersonalInfoBean {
    private String sex;
    /**
     * Text, not int, unlike UserInfo.age.
     */
    private String age;
    private String companyName;
    private String hometown;

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHometown() {
        return hometown;
    }
}
