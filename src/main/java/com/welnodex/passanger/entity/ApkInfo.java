/*
 * Carries a single int version code, which defaults to 0 until setVersionCode is called.
 */
package com.welnodex.passanger.entity;

/**
 * 已下载安装包的信息
 */
public class ApkInfo {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
