/*
 * Shared helpers for the manage tests. Server-side steps go over HTTP as a named account, and
 * screen steps find views by their exact visible text. Each ord() call logs in again through
 * token(), so any account can act at any step without keeping a session. screen, waitFor, click
 * and find together let a test wait for text to appear and then tap it.
 */
package com.welnodex.passanger.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnodex.passanger.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 管理订单各测试共用：乘客经接口下单，各角色经接口推进订单，页面上按文字点击
 */
abstract class ManageTestBase extends AppTestBase {
    /**
     * Login names of the seeded accounts, one per role; token() uses one shared password for all
     * of them.
     */
    static final String PASSENGER = "13800000001", CHECKER = "13800000002", DISPATCHER = "13800000003",
            MANAGER = "13800000004", OUT_DISPATCHER = "13900000001";

    /**
     * Logs in and returns data.token; this runs again for every ord() call.
     */
    static String token(String account) throws Exception {
        return post("/appApi/auth/1.0/login", null, "{\"userName\":\"" + account + "\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** account 调用 ord 接口，返回 data */
    static JsonObject ord(String account, String name, String json) throws Exception {
        // Only the data object of the response is returned to callers.
        return post("/appApi/ord/1.0/" + name, token(account), json).getAsJsonObject("data");
    }

    /** 乘客张伟下单，字段与确认页提交的相同 */
    static String createOrder() throws Exception {
        // Returns the new order's id from the response data.
        return ord(PASSENGER, "createOrder", "{\"fromAddr\":\"望京SOHO\",\"fromLat\":39.996794,\"fromLon\":116.481006,"
                + "\"toAddr\":\"国贸大厦\",\"toLat\":39.908813,\"toLon\":116.459663,\"reserveTime\":\"2030-1-2 09:30:00\","
                + "\"source\":1,\"bookingType\":1,\"passengerNum\":1,\"groupId\":\"d121\",\"useType\":\"会议\","
                + "\"aboutFrom\":12000,\"aboutLength\":1800}").get("id").getAsString();
    }

    static void approve(String id) throws Exception {
        // Posts state 20 as the checker, which the other tests treat as the approved state.
        ord(CHECKER, "orderCheck", "{\"orderId\":\"" + id + "\",\"state\":20}");
    }

    /** 服务器上订单的现状（乘客所见的详情） */
    static JsonObject detail(String id) throws Exception {
        // Read as the passenger, so it works whichever role changed the order last.
        return ord(PASSENGER, "getOrderDetailByP", "{\"orderId\":\"" + id + "\"}");
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // setClass fills in the component, so callers pass an Intent that carries only extras.
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // The condition is true from the start, so this returns at waitUntil's first check.
        waitUntil(() -> true);
        return activity;
    }

    static String screen(Activity activity) {
        // Covers the whole window, not only the content layout.
        return texts(activity.getWindow().getDecorView());
    }

    static void waitFor(Activity activity, String text) throws Exception {
        waitUntil(() -> screen(activity).contains(text));
    }

    /** 点击显示着 text 的视图（或接收点击的上层视图） */
    static void click(View root, String text) {
        // The match is often a label inside a clickable row or button, so the loop climbs to the
        // nearest ancestor that has a click listener.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // idle() runs the work that the listener posted before the caller continues.
        idle();
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden copies of
        // a label are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters with the CharSequence directly, and the whole text
        // must match, not just contain, the given text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first over children in index order, so the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
