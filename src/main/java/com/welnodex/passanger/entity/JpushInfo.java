/*
 * Carries a push message. The type parameter T is the type of data. There are no setters, so the
 * fields are filled from outside this class.
 */
package com.welnodex.passanger.entity;

/**
 * 极光透传消息：action为消息类型（Constants.JPUSH_ACTION_*），state为订单当前状态，data为附带数据
 */
public class JpushInfo<T> {
    private int action;
    private int state;
    private T data;

    public int getAction() {
        return action;
    }

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
