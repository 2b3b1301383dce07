package com.welnodex.passanger.mvp.base;

/**
 * 所有Model接口的基类
 */
public interface BaseModel {
}
