/*
 * Base RxJava observer for network calls that ties each request to a progress dialog and to the
 * subscription registry. onSubscribe registers the Disposable under the context's class name and
 * shows the dialog. onNext or onError dismiss the dialog before handing off to the subclass's
 * onSuccees or onFailure. Errors are sorted into network and other failures, and anything
 * onFailure throws is logged and swallowed.
 */
package com.welnodex.passanger.mvp.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.widget.MyProgressDialog;
import com.welnodex.passanger.mvp.http.disposable.SubscriptionManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * <p>
 * Description:<br>
 * 这是一个网络请求观察者的基类，实现了部分方法
 */
public abstract class BaseObserver<T> implements Observer<T> {
    /*上下文对象，用于登记订阅和显示进度条*/
    protected Context mContext;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Disposables from every observer built with the same context class share one key, for
        // example all requests started from one activity class; a null context fails here with a
        // NullPointerException.
        SubscriptionManager.getInstance().add(mContext.getClass().getName(), d);
        onRequestStart();
    }

    @Override
    public void onNext(@NonNull T t) {
        // The dialog is dismissed before the subclass callback runs, so it is already gone even if
        // onSuccees throws.
        onRequestEnd();
        onSuccees(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtil.e("e===================" + e);
        onRequestEnd();
        // Connection refused, timeouts and unreachable or unresolved hosts pass true; anything
        // else, such as a Retrofit HTTP error status or a JSON parse failure, passes false.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof SocketTimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            // onFailure is declared to throw; catching here keeps its exception from escaping
            // onError into the Rx chain.
            try {
                this.onFailure(e, true);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.e(e1.toString());
            }
        } else {
            try {
                this.onFailure(e, false);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.e(e1.toString());
            }
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccees(T t);

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    // 显示进度条
    protected void onRequestStart() {
        MyProgressDialog.showProgressDialog(mContext, "加载中...");
    }

    // 隐藏进度条
    protected void onRequestEnd() {
        MyProgressDialog.dismissProgressDialog();
    }
}
