/*
 * Callback pair through which a request reports either its result or a failure.
 */
package com.welnodex.passanger.mvp.base;

/**
 * 网络请求结果回调：Model把结果交给Presenter
 */
public interface NetWorkCallBack<T> {
    void onSuccees(T t);

    void onFailure(Throwable e, boolean isNetWorkError);
}
