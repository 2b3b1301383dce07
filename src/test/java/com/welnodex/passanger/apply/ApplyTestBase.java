/*
 * Base class for the car-application tests. It counts RxJava tasks so a test can wait until
 * network calls and their main-thread results have settled. It also offers helpers to click, type,
 * find dialogs and walk through pages started for a result. A @Before hook installs the counting
 * schedule handler and an @After hook resets RxJava and the counter, so each test starts from
 * zero. pickAddress chains these steps: open the address page, type a keyword, click the first
 * suggestion and hand the result back.
 */
package com.welnodex.passanger.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * 申请用车各测试共用：点击、弹窗、跟随 startActivityForResult 打开的页面并交回结果、等网络请求落地
 */
abstract class ApplyTestBase extends AppTestBase {
    /** 已排队还没执行完的 RxJava 任务（网络请求及其回到主线程的结果） */
    private static final AtomicInteger pending = new AtomicInteger();

    @Before
    public void countRxTasks() {
        // Wraps every Runnable scheduled through RxJava. The counter rises when the Runnable is
        // scheduled and falls after it has run, even if it throws.
        RxJavaPlugins.setScheduleHandler(run -> {
            pending.incrementAndGet();
            AtomicBoolean done = new AtomicBoolean();
            return () -> {
                try {
                    run.run();
                } finally {
                    // done guards the decrement, so a wrapper that runs more than once lowers the
                    // counter only once.
                    if (!done.getAndSet(true)) pending.decrementAndGet();
                }
            };
        });
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
        // pending is static, so it is cleared as well. Otherwise a task that never ran would keep
        // it above zero into the next test.
        pending.set(0);
    }

    /** 等到所有请求的结果都已交给页面 */
    static void waitForNetwork() throws Exception {
        // Polls until every wrapped task has run; a task that is scheduled but never executed
        // keeps this waiting.
        waitUntil(() -> pending.get() == 0);
    }

    /** 点击后让主线程空闲（防抖的点击监听要等主线程空闲才接受下一次点击） */
    static void click(View view) throws Exception {
        view.performClick();
        waitForNetwork();
    }

    /** 点击显示该文字的控件（或其可点击的上层） */
    static void click(View root, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches views whose text contains text, ignoring case, and get(0)
        // throws when none does. The loop then climbs parents to the first clickable one.
        View view = found.get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** 最近显示、含 id 控件的弹窗（加载中的弹窗不算） */
    static Dialog dialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks backwards from the newest shown dialog, so the latest one still showing that
        // contains id wins. Returns null when none does.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        }
        return null;
    }

    static void type(Activity activity, int id, String text) throws Exception {
        ((EditText) activity.findViewById(id)).setText(text);
        // Waiting after setText lets requests fired by the text change, such as suggestions,
        // finish.
        waitForNetwork();
    }

    /** 取出已记录启动的页面里最早的 cls 页面（跳过在它之前记录的其它页面） */
    static Intent started(Class<? extends Activity> cls) {
        Intent intent;
        do {
            // Discards recorded starts of other pages until one matches cls, and returns null when
            // the record runs out. filterEquals also compares action, data and categories, so a
            // recorded intent that sets any of these does not match.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !new Intent(RuntimeEnvironment.getApplication(), cls).filterEquals(intent));
        return intent;
    }

    /** 打开 caller 用 startActivityForResult 启动的页面 */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity caller) throws Exception {
        // peek leaves the record in place, so back() can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        // The page class is loaded from the intent's component name and built with that same
        // intent, so its extras reach the page.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitForNetwork();
        return activity;
    }

    /** picked 结束后像系统一样：caller 暂停，收到结果，回到前台 */
    static void back(ActivityController<? extends Activity> caller, Activity picked) throws Exception {
        caller.pause();
        // Takes the caller's recorded for-result start and delivers picked's result code and data
        // for that intent. This happens between pause and resume, as the system would do it.
        shadowOf(caller.get()).receiveResult(shadowOf(caller.get()).getNextStartedActivityForResult().intent,
                shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        caller.resume();
        waitForNetwork();
    }

    /** 在选地址页输入关键字，点第一条提示，回到 caller */
    static void pickAddress(ActivityController<? extends Activity> caller, String keyword) throws Exception {
        Activity select = opened(caller.get());
        type(select, R.id.edit_keyword, keyword);
        ListView list = select.findViewById(R.id.lv_address);
        // No row view is passed, only position 0, the first suggestion.
        list.performItemClick(null, 0, 0);
        back(caller, select);
    }
}
