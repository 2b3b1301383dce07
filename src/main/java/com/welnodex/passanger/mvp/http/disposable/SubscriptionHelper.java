package com.welnodex.passanger.mvp.http.disposable;

import io.reactivex.disposables.Disposable;

/**
 * 管理RxJava解除绑定
 */
public interface SubscriptionHelper {

    /**
     * 从tag对应的组中移除事件
     */
    void cancel(String tag, Disposable disposable);

    /**
     * 添加事件到tag对应的组
     */
    void add(String tag, Disposable disposable);

    /**
     * 取消相同tag的所有事件
     */
    void cancelTag(String tag);

    /**
     * 取消所有事件
     */
    void cancelall();
}
