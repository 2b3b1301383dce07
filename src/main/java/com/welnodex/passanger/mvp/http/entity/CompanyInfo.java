/*
 * Company attributes; prop is a comma-separated string that the caller must split itself.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * 企业信息：是否外协公司(0/1)、用车性质(如"1,2")
 */
public class CompanyInfo {
    private int isOut;
    private String prop;

    public int getIsOut() {
        return isOut;
    }

    public String getProp() {
        return prop;
    }
}
