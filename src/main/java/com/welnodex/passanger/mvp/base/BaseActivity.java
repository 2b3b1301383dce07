/*
 * Serves as the base for pages. onCreate creates the presenter and attaches the view, then runs
 * setRootView, initView and initData in that order, then registers with EventBus. onDestroy
 * detaches the presenter and unregisters. Push messages arrive on the main thread and are routed
 * to setOrderData. isSuccess centralises response checks: on failure it shows the message, and on
 * code 401 it logs out and restarts at the login page. The remaining helpers build strings and
 * parse numbers with 0 as the fallback.
 */
package com.welnodex.passanger.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类：创建Presenter并绑定View，依次调用setRootView、initView、initData；
 * 注册EventBus接收推送消息，处理接口返回的公共结果（失败提示、登录过期）
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter> extends AppCompatActivity {
    /** 登录过期的返回码 */
    public static final int CODE_LOGIN_EXPIRED = 401;

    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may return null. Every later presenter call is guarded for that case.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
        // The presenter is attached before the layout is set, so view callbacks from the presenter
        // should not run before initView.
        setRootView(savedInstanceState);
        initView();
        initData();
        // 页面初始化后再注册，粘性消息到达时控件已就绪；子类已自行注册的不再注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter releases its reference to this page. Unregistering stops further
        // events from reaching the destroyed page.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    /**
     * 设置布局
     */
    protected abstract void setRootView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    public P getPresenter() {
        return presenter;
    }

    /**
     * 收到极光透传消息，交给setOrderData按订单状态刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JpushInfo jpushInfo) {
        // The order state is taken from the message and passed along with it. Subclasses override
        // setOrderData to react.
        setOrderData(jpushInfo.getState(), jpushInfo);
    }

    /**
     * 页面间的刷新消息，如"type_order_cancel"，由子类处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {
    }

    /**
     * 订单推送，子类按订单状态刷新数据
     */
    protected <T> void setOrderData(int orderState, JpushInfo<T> jpushInfo) {
    }

    /**
     * 接口是否成功：失败时提示原因，登录过期时退出登录并打开登录页
     */
    public boolean isSuccess(BaseResponse response) {
        // A null response counts as failure without a toast. A successful one returns true before
        // any toast or logout.
        if (response == null) {
            return false;
        }
        if (response.isSuccess()) {
            return true;
        }
        ToastUtil.onLineOrange(response.getMsg(), false);
        // For example, a response with code 401 shows its message, clears the login and opens
        // LoginActivity. Any other failing code only shows the message.
        if (response.getCode() == CODE_LOGIN_EXPIRED) {
            doLoginOut();
            skip2Login();
        }
        return false;
    }

    /**
     * 请求失败的提示
     */
    public void doNetWorkFail(Throwable e, boolean isNetWorkError) {
        LogUtil.e("doNetWorkFail: " + e);
        if (isNetWorkError) {
            ToastUtil.onLineRed("网络异常，请检查网络", false);
        } else {
            ToastUtil.onLineRed("请求失败，请重试", false);
        }
    }

    /**
     * 清除本地登录信息
     */
    public void doLoginOut() {
        UserInfoCache.getInstance().loginOut();
    }

    /**
     * 打开登录页，关闭其它页面
     */
    public void skip2Login() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login page cannot
        // return to logged-in pages. finish() also closes this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 拼接字符串
     */
    protected static String append(Object... objects) {
        // StringBuilder.append(Object) writes null as "null", so append("a", 1, null) gives
        // "a1null".
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            builder.append(object);
        }
        return builder.toString();
    }

    /**
     * 转换成int，无法转换时为0
     */
    protected int safeTransInt(String str) {
        try {
            // Any parse failure returns 0, including null, "12.5", " 3 " and "2147483648", which
            // overflows int.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 转换成double，无法转换时为0
     */
    protected double safeTransDouble(String str) {
        // Unlike parseInt, parseDouble trims surrounding whitespace, so " 3 " gives 3.0. Null
        // throws NullPointerException, which the catch turns into 0.
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }
}
