/*
 * Carries release details for an app version as plain fields with getter and setter pairs, plus a
 * toString that prints them all.
 */
package com.welnodex.passanger.mvp.http.entity;

public class VersionInfo  {


    private String appName;
    private String becomeTime;
    private String content;
    /**
     * Stored as an int with no mapping to a boolean; it reads 0 when never set, and any other
     * number passed in is kept as is.
     */
    private int forceUpdate;
    private String loadUrl;
    private String ossUrl;
    private String type;
    /**
     * version is a String and versionCode an int, stored independently; nothing keeps them in
     * step, so code comparing releases has to choose one of the two.
     */
    private String version;
    private int versionCode;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBecomeTime() {
        return becomeTime;
    }

    public void setBecomeTime(String becomeTime) {
        this.becomeTime = becomeTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Builds one line with all nine fields in declaration order; null strings print as null inside
     * the quotes and quote characters inside values are not escaped, so the text suits logs rather
     * than parsing, and a field added to the class appears here only if added by hand.
     */
    @Override
    public String toString() {
        return "VersionInfo{" +
                "appName='" + appName + '\'' +
                ", becomeTime='" + becomeTime + '\'' +
                ", content='" + content + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", loadUrl='" + loadUrl + '\'' +
                ", ossUrl='" + ossUrl + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
