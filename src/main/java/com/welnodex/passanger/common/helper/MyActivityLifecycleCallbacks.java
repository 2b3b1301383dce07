/*
 * Keeps ActivityManager's list in step with the activity lifecycle: an activity is registered when
 * started and dropped when stopped while finishing. onActivityCreated and onActivityDestroyed are
 * left unimplemented, so each subclass must supply them.
 */
package com.welnodex.passanger.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 页面生命周期回调：页面显示时登记到 ActivityManager，关闭时移除；
 * 创建和销毁回调留给子类
 */
public abstract class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity stopped only because another one covers it stays registered, so
        // finishAllActivity can still close it.
        if (activity.isFinishing()) {
            ActivityManager.getInstance().removeActivity(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
