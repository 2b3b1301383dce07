/*
 * Response payload of a head image upload, carrying the new image URL.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * 上传头像后返回的头像地址
 */
public class UpdateHeadImgInfo {
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }
}
