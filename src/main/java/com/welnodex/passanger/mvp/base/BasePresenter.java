/*
 * Holds a model created at construction and a view reference that the page binds and clears.
 */
package com.welnodex.passanger.mvp.base;

/**
 * Presenter基类：创建时取得Model，页面创建时绑定View，销毁时解绑
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected M model;
    private V view;

    public BasePresenter() {
        // Runs before subclass field initializers, so getModel must not depend on them.
        model = getModel();
    }

    protected abstract M getModel();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    // 页面已销毁时为null
    public V getView() {
        return view;
    }
}
