/*
 * Keeps a user name that is set only by the constructor and read back by getUserName.
 */
package com.welnodex.passanger.entity;

/**
 * 登录前保存的帐号
 */
public class LoginUserInfo {
    private String userName;

    public LoginUserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
