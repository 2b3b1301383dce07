/*
 * Fetches passenger-selection data from the server: users in a department, a company's
 * departments, and a user search. Each public method merges the caller's map through the inherited
 * addCommonParams and asks the RetrofitFactory singleton for the matching request Observable. It
 * then composes that Observable with the inherited setThread transformer and passes it to
 * subscribeWithCallback, which subscribes at once, so each call fires exactly one request.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class SelectPassengerModelImp extends BaseModelImp implements SelectPassengerModel {
    @Override
    public void getUsersByDeptId(Context context, Map<String, Object> map, NetWorkCallBack<Object> callback) {
        Map<String, Object> addCommonParams = addCommonParams(map);
        Observable<Object> usersByDeptId = RetrofitFactory.getInstance()
                .getUsersByDeptId(addCommonParams)
                .compose(setThread());
        subscribeWithCallback(context, callback, usersByDeptId);
    }

    @Override
    public void getCompDepts(Context context, Map<String, Object> map, NetWorkCallBack<Object> callback) {
        Map<String, Object> addCommonParams = addCommonParams(map);
        Observable<Object> compDepts = RetrofitFactory.getInstance()
                .getCompDepts(addCommonParams)
                .compose(setThread());
        subscribeWithCallback(context, callback, compDepts);
    }

    @Override
    public void searchUser(Context context, Map<String, Object> map, NetWorkCallBack<Object> callback) {
        Map<String, Object> addCommonParams = addCommonParams(map);
        Observable<Object> compDepts = RetrofitFactory.getInstance()
                .searchUser(addCommonParams)
                .compose(setThread());
        subscribeWithCallback(context, callback, compDepts);
    }

    /**
     * Wraps the Observable in a BaseObserver built from the context and relays its success or
     * failure to the callback. With a null callback the request still runs, but its result is
     * discarded.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> callback, Observable<Object> observable) {
        observable.subscribe(new BaseObserver<Object>(context) {
            @Override
            protected void onSuccees(Object object) {
                if (callback != null) {
                    callback.onSuccees(object);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean netWork) {
                // The netWork flag reported by BaseObserver is passed on unchanged, so the caller
                // can tell a network failure from other errors the same way the base observer
                // does.
                if (callback != null) {
                    callback.onFailure(e, netWork);
                }
            }
        });
    }
}
