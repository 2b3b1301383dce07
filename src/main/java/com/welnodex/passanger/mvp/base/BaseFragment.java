/*
 * Base class for fragments that follow the presenter-view split. It builds the presenter and binds
 * the view in onCreate, and keeps the layout returned by setRootView. Only after the host activity
 * exists does it call initView and then initData, so subclasses can look up views first and then
 * start loading. The presenter is unbound in onDestroy. Response checks and network-failure
 * handling are forwarded to the host, which must be a BaseActivity or those casts fail.
 */
package com.welnodex.passanger.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;

/**
 * Fragment基类：创建Presenter并绑定View，setRootView返回布局，Activity创建后调用initView、initData；
 * 所在的页面须继承BaseActivity
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter> extends Fragment {
    /**
     * Set in onAttach; the casts in isSuccess and doNetWorkFail depend on it being a BaseActivity.
     */
    protected Activity mActivity;
    private P presenter;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter may return null; then no view is attached and getPresenter returns null.
        if (presenter != null) {
            presenter.attachView(createView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = setRootView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    protected abstract View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    public P getPresenter() {
        return presenter;
    }

    /**
     * 显示或隐藏布局中的无数据提示（id为linear_no_data）
     */
    public void setNoDataVisible(boolean visible) {
        // rootView is set in onCreateView, so this must not be called before then; a layout
        // without linear_no_data is left unchanged.
        View noDataLayout = rootView.findViewById(R.id.linear_no_data);
        if (noDataLayout != null) {
            noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isSuccess(BaseResponse response) {
        return ((BaseActivity) mActivity).isSuccess(response);
    }

    public void doNetWorkFail(Throwable e, boolean isNetWorkError) {
        ((BaseActivity) mActivity).doNetWorkFail(e, isNetWorkError);
    }
}
