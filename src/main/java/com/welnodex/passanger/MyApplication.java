/*
 * Sets up the app process in three stages. When the class loads, it registers default
 * SmartRefreshLayout settings. In attachBaseContext it installs MultiDex and then Tinker. In
 * onCreate it stores itself in a static field, registers activity callbacks and starts a
 * background thread that sets up push, crash reporting, speech and the database in that order. The
 * same object also holds the last known address and coordinates, which other code reads and writes
 * through its getters and setters.
 */
package com.welnodex.passanger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.common.helper.MyActivityLifecycleCallbacks;
import com.welnodex.passanger.common.helper.TTSHelper;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.DeviceUtils;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.database.DBManger;
import com.iflytek.cloud.SpeechUtility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate; the config classes reach app resources through this instance, for
     * example when looking up order-state labels.
     */
    private static MyApplication instance;
    private String locAddress;
    /**
     * Until a setter runs, the address is null and both coordinates are 0.0.
     */
    private double Latitude, Longitude;

    /**
     * Returns the object stored by onCreate, so resource lookups through it depend on onCreate
     * having already run.
     */
    public static MyApplication getInstance() {
        if (instance == null) instance = new MyApplication();
        return instance;
    }
    static {
        // Runs once when the class loads, before any activity inflates a SmartRefreshLayout, so
        // every layout created afterwards gets these defaults.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //设置默认刷新加载框架
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setEnableLoadMore(true);//开启上拉加载功能
                layout.setEnableAutoLoadMore(false);//关闭列表自动加载功能
                layout.setEnableOverScrollDrag(false);//关闭越界拖动（仿苹果效果）
                layout.setEnableOverScrollBounce(true);//开启越界回弹功能
                layout.setEnableLoadMoreWhenContentNotFull(true);//开启内容不满一页时的上拉加载功能
                layout.setEnableScrollContentWhenRefreshed(true);//开启刷新或加载完成后内容滚动功能
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Primary colors are resolved from resources each time a header is created, using
                // the context and layout that are passed in.
                layout.setPrimaryColorsId(R.color.color_bg, R.color.color_666666);
                return new ClassicsHeader(context).setTextSizeTitle(14);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setTextSizeTitle(14);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed this early, before classes from secondary dex files are
        // loaded; Tinker is installed only after that, so it can resolve those classes.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init thread starts, because that thread passes instance to DBManger
        // and other code reads it through getInstance.
        instance = this;
        registerActivityLifecycle();
        // The SDK and database setup runs off the main thread, so onCreate returns without waiting
        // for it.
        new ServiceInitThread().start();
        // logcat log debug mode setting
        LogUtil.setDebugMode(isDebug());
    }

    /**
     * Runs the four init steps one after another on a single background thread, so each step
     * finishes before the next begins.
     */
    private class ServiceInitThread extends Thread{
        @Override
        public void run() {
            super.run();
            // Gives this thread a message queue, so SDK setup code that creates Handlers on the
            // current thread can attach to it.
            Looper.prepare();
            initJPush();
            initBugly();
            initTTS();
            DBManger.getInstance().init(instance);
            // Blocks and processes messages until the looper is quit; nothing here quits it, so
            // the thread stays alive for as long as the process does.
            Looper.loop();
        }
    }


    private void initJPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The ID is whatever the SDK reports right after init; it is kept in the static field and
        // also stored in UserInfoCache for later use.
        jPushRegisterId = JPushInterface.getRegistrationID(this);
        LogUtil.d("jPushRegisterId===============" + jPushRegisterId);
        UserInfoCache.getInstance().setJPushRegisterId(jPushRegisterId);
    }

    /**
     * Starts as an empty string and is overwritten by initJPush on the init thread.
     */
    public static String jPushRegisterId = "";

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = DeviceUtils.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        BuglyStrategy strategy = new BuglyStrategy();
        // Only the main process uploads reports: it uses the package name as its process name,
        // while a subprocess such as one ending in ":remote" does not match; if the process name
        // cannot be read (null), upload is still enabled.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        /* Bugly SDK初始化
        * 参数1：上下文对象
        * 参数2：APPID
        * 参数3：是否开启调试模式
        */
        Bugly.init(context, Constants.APP_ID_BUGLY, true, strategy);
    }

    /**
     * The speech utility is created with a parameter string of the form "appid=" plus the
     * configured ID, and only then is TTSHelper initialized.
     */
    private void initTTS() {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=" + Constants.APP_ID_TTS);

        // init tts helper
        TTSHelper.getInstance().init();
    }

    /**
     * registerActivityLifecycleCallbacks exists from API level 14 on, which is why the method
     * carries this annotation.
     */
    @TargetApi(14)
    private void registerActivityLifecycle() {
        // Only the created and destroyed callbacks are overridden here, with empty bodies; the
        // other callbacks come from MyActivityLifecycleCallbacks.
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public String getLocAddress() {
        return locAddress;
    }

    public void setLocAddress(String locAddress) {
        this.locAddress = locAddress;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * Returns true, because the second comparison is between two identical string literals;
     * onCreate passes this result to LogUtil.setDebugMode.
     */
    public boolean isDebug() {
        return "http://api.example:8520".equals("http://192.168.1.100:8520")
                || "http://api.example:8520".equals("http://api.example:8520");
    }
}
