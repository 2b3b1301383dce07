/*
 * Serves as the base for app-level Robolectric tests and runs. It starts stub servers once per JVM
 * and resets them before each test. After each test it waits until no HTTP call made by the app is
 * still in flight, then nulls a fixed list of static singletons by reflection, so the next test
 * builds fresh ones. The static helpers send requests straight to the stubs, log in, or place
 * orders, and they drive the main looper by idling, advancing its clock, or polling for a
 * condition. followStarted and texts let a test move on to the screen that was just launched and
 * read what it shows.
 */
package com.welnodex.passanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.stub.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试与启动共用：进程内的替身服务器（每个测试回到种子数据），推进主线程，跟随页面跳转。
 * 应用的单例在同一进程的各测试间保留，每个测试后清掉持有上个应用或上个用户的那些。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This is static so the servers outlive each test instance and are started only once per JVM.
     */
    private static StubServers servers;

    /** 各测试间要清掉的静态字段：类名#字段名 */
    private static final String[] SINGLETONS = {
            "com.welnodex.passanger.common.helper.UserInfoCache#instance",
            "com.welnodex.passanger.common.helper.SharedPreferencesHelper#instance",
            "com.welnodex.passanger.common.helper.ActivityManager#instance",
            "com.welnodex.passanger.common.utils.DialogUtils#tipDialog",
            "com.welnodex.passanger.common.utils.TimeFilterUtils#instance",
            "com.welnodex.passanger.common.widget.MyProgressDialog#progressDialog",
            "com.welnodex.passanger.common.widget.MyProgressDialog#loadingDialog",
            "com.welnodex.app.websocket.WSChat#instance",
            "org.greenrobot.eventbus.EventBus#defaultInstance",
    };

    @Before
    public void startServers() throws Exception {
        // The lock makes the lazy start happen once even if test instances run at the same time.
        synchronized (AppTestBase.class) {
            if (servers == null) {
                servers = StubServers.start();
            }
        }
        // The reset runs before every test, so each test begins from the seed data whatever
        // earlier tests changed.
        servers.reset();
    }

    /** 等应用发出的请求都已返回、结果交给页面，免得结果落到下一个测试的主线程里 */
    private static void awaitRequests() throws Exception {
        // The app's own OkHttpClient is read by reflection because only its dispatcher knows which
        // of the app's calls are still running.
        Field client = Class.forName("com.welnodex.passanger.mvp.http.RetrofitFactory").getDeclaredField("httpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        // 连续两次没有在途请求（中间主线程跑过一轮）才算结束
        boolean[] noneBefore = {false};
        waitUntil(() -> {
            boolean none = dispatcher.runningCallsCount() == 0;
            // One check finding no running calls is not enough, because a callback that runs
            // during the next idle can start another request. Only a second consecutive zero
            // counts.
            boolean done = none && noneBefore[0];
            noneBefore[0] = none;
            return done;
        });
    }

    @After
    public void clearSingletons() throws Exception {
        // Waiting comes first, because a late response could otherwise be delivered to a singleton
        // or page belonging to the next test.
        awaitRequests();
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            // A wrong class or field name here throws, which fails the test during teardown rather
            // than skipping that entry.
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            // Setting null relies on each class rebuilding its instance on first use. Nulling the
            // EventBus default instance also drops every registration left by the previous test.
            field.set(null, null);
        }
    }

    /** 向替身服务器发一个请求，返回应答 */
    public static JsonObject post(String path, String token, String json) throws Exception {
        // The base URL comes from the running stubs, so this needs startServers to have run first.
        Request.Builder request = new Request.Builder().url(servers.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        // With a null token the header is left out, which is how the login calls are sent.
        if (token != null) {
            request.header("token", token);
        }
        // A fresh client is used here, so these calls never appear in the app's dispatcher and
        // never delay awaitRequests.
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        return new Gson().fromJson(body, JsonObject.class);
    }

    /** 像登录页一样登录并保存用户信息 */
    public static UserInfo loginAs(String account) throws Exception {
        // This uses the same fixed password that tokenOf sends.
        JsonObject response = post("/appApi/auth/1.0/login", null,
                "{\"userName\":\"" + account + "\",\"password\":\"123456\"}");
        // This assumes the response carries a data object. If login fails and data is missing,
        // Gson returns null and that null is what gets saved.
        UserInfo userInfo = new Gson().fromJson(response.get("data"), UserInfo.class);
        // The user is saved through the app's own cache, so pages opened afterwards treat this
        // account as logged in.
        UserInfoCache.getInstance().saveUserInfo(userInfo);
        return userInfo;
    }

    /** 执行主线程上已到期的任务 */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 推进主线程时钟 */
    public static void advance(long millis) {
        // This moves the looper's virtual clock forward and runs every task due within that time,
        // so posted delays pass instantly.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** 一边推进主线程一边等待条件成立（网络请求在后台线程完成） */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The 10 s limit is wall-clock time, because the awaited work runs on real background
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before every check, so callbacks posted by those threads run
            // before the condition is read.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The 20 ms sleep gives background threads time to make progress between polls.
            Thread.sleep(20);
        }
    }

    /** 打开上一个页面启动的页面 */
    @SuppressWarnings("unchecked")
    public static Activity followStarted() throws Exception {
        // This takes the next intent the application recorded as started. Each intent is returned
        // once, so calling again moves on to the following one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The intent must name an explicit component. The activity is set up with that same
        // intent, so its extras reach the new screen.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 页面上可见的文字 */
    public static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        // Returning here skips the whole subtree, so children of a hidden or gone group are never
        // read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint, so input boxes still show their prompt in the
            // output.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                builder.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }

    /**
     * This is static so the first test's storage directory is reused by every later test in the
     * JVM.
     */
    private static java.nio.file.Path externalStorage;

    /**
     * 各测试用同一个外部存储目录：应用在类加载时记下它下面的路径（UpdateConstants），
     * FileProvider 也缓存它的根，而 Robolectric 每个测试换一个目录
     */
    @Before
    public void keepExternalStorage() {
        if (externalStorage == null) {
            // Only the first call reads Robolectric's directory. Later calls keep that first one.
            externalStorage = android.os.Environment.getExternalStorageDirectory().toPath();
        }
        // This is set again before every test because Robolectric would otherwise hand each test a
        // new directory, while paths recorded at class load still point to the first.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(externalStorage);
    }

    /** 另一账号的登录令牌（不改本机保存的用户） */
    public static String tokenOf(String account) throws Exception {
        // The request is the same as in loginAs, but only the token is returned and nothing is
        // saved, so the logged-in user stays unchanged.
        return post("/appApi/auth/1.0/login", null, "{\"userName\":\"" + account + "\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** 像下单确认页一样为本人下一单（望京SOHO到国贸大厦），返回订单号 */
    public static String passengerOrder(UserInfo user, int source) throws Exception {
        // The order uses the same two coordinates as the trip tests. source is the only value the
        // caller chooses. The group and user fields come from the given user, and the token
        // authorises the request.
        JsonObject response = post("/appApi/ord/1.0/createOrder", user.getToken(), "{\"fromAddr\":\"望京SOHO\","
                + "\"fromLat\":39.996794,\"fromLon\":116.481006,\"toAddr\":\"国贸大厦\",\"toLat\":39.908813,"
                + "\"toLon\":116.459663,\"aboutFrom\":10200,\"aboutLength\":1500,\"reserveTime\":\"2030-1-2 09:30:00\","
                + "\"source\":" + source + ",\"passengerNum\":1,\"groupId\":\"" + user.getDeptId()
                + "\",\"useType\":\"会议\",\"carType\":\"1\",\"userId\":\"" + user.getId() + "\"}");
        // The order id is read from data.id, so a failed creation without data throws here.
        return response.getAsJsonObject("data").get("id").getAsString();
    }
}
