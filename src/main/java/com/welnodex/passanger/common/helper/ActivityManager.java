/*
 * Keeps one shared list of open activities so they can all be finished at once.
 * MyActivityLifecycleCallbacks fills and trims the list, and finishAllActivity finishes each
 * activity not already finishing, then empties it.
 */
package com.welnodex.passanger.common.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的管理，由 MyActivityLifecycleCallbacks 登记，退出应用时统一关闭
 */
public class ActivityManager {

    private static ActivityManager instance;
    private List<Activity> activityList = new ArrayList<>();

    /**
     * Created on the first call and shared by every later caller.
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // An activity that is started again after being stopped is registered only once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有已登记的页面
     */
    public void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
