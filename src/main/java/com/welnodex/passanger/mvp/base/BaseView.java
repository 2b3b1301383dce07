package com.welnodex.passanger.mvp.base;

/**
 * 所有页面View接口的基类
 */
public interface BaseView {
}
