/*
 * Tests the drawer's logout, the handling of a saved login whose token the server has ended, and
 * the rule pages shown in WebActivity. openHome and clickDrawer are shared with the other account
 * tests. Each web page is checked three ways: the URL handed in the intent, the URL the WebView
 * last loaded, and the body fetched over HTTP.
 */
package com.welnodex.passanger.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.LoginActivity;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.SettingActivity;
import com.welnodex.passanger.mvp.ui.activity.WebActivity;
import com.welnodex.passanger.mvp.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 侧栏的设置与退出、登录过期、用车规则和使用规则网页
 */
public class SettingTest extends AppTestBase {

    /** 以该帐号登录后打开首页 */
    static Main2Activity openHome(String account) throws Exception {
        loginAs(account);
        // Built without the CODE_FROM extra, so this home screen is the kind reached from the
        // splash screen, which syncs no push tags (see PushTest).
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    /** 点侧栏中标题为 title 的一项 */
    static void clickDrawer(Main2Activity home, String title) {
        ListView drawer = home.findViewById(R.id.listview_drawer);
        ListAdapter adapter = drawer.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, drawer);
            if (texts(row).contains(title)) {
                // Matches when the row's text contains title, passes i as both position and id,
                // and stops at the first match. When no row matches, it throws below.
                drawer.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** 最先记下的被启动页面 */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** 替身服务器上的网页 */
    static String get(String url) throws Exception {
        // Makes a blocking GET with a new OkHttpClient and returns the body as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void logoutAfterConfirmOpensLoginAndEndsTheToken() throws Exception {
        Main2Activity home = openHome("13800000001");
        String token = UserInfoCache.getInstance().getToken();
        clickDrawer(home, "退出");
        // The logout entry asks first; nothing is ended until tv_ok is clicked in this dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定退出当前账号吗？"));
        confirm.findViewById(R.id.tv_ok).performClick();
        waitUntil(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserInfoCache.getInstance().isLogin());
        // The old token now gets code 401 from getUserInfo, so the logout reached the server, not
        // only the local cache.
        assertEquals(401, post("/appApi/auth/1.0/getUserInfo", token, "{}").get("code").getAsInt());
    }

    @Test
    public void savedLoginWithExpiredTokenReturnsToLogin() throws Exception {
        UserInfo user = loginAs("13800000001");
        // The token is ended on the server but stays stored in the app, giving a saved login the
        // server no longer accepts.
        post("/appApi/auth/1.0/loginOut", user.getToken(), "{}");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        advance(2000);
        // After the 2000 ms splash delay, the recorded start is turned into a live page. It is the
        // home screen because a login is saved.
        Main2Activity home = (Main2Activity) followStarted();
        // The home screen finishes itself once its request with the ended token fails, then starts
        // the login page.
        waitUntil(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserInfoCache.getInstance().isLogin());
    }

    @Test
    public void homeUseRuleOpensTheCompanyRules() throws Exception {
        Main2Activity home = openHome("13800000001");
        home.findViewById(R.id.linear_use_rule).performClick();
        Intent intent = nextStarted();
        String url = intent.getStringExtra(WebActivity.CODE_URL);
        // The URL handed to WebActivity equals the use-car rule URL in the cached user info.
        assertEquals(UserInfoCache.getInstance().getUserInfo().getUseCarRuleUrl(), url);
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // getLastLoadedUrl on the WebView shadow shows that the page loaded exactly that URL.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(get(url).contains("用车规则"));
    }

    @Test
    public void settingsUseRulesOpenAgreementAndPrivacy() throws Exception {
        loginAs("13800000001");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.linear_use_rules).performClick();
        Activity rules = followStarted();
        // rows and titles are parallel arrays. Each row is clicked on the same rules page, and its
        // page must both show and serve the matching title.
        int[] rows = {R.id.linear_user_agreement, R.id.linear_user_privacy};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < rows.length; i++) {
            rules.findViewById(rows[i]).performClick();
            // idle() lets the click's work finish before followStarted builds the started page.
            idle();
            Activity web = followStarted();
            String url = web.getIntent().getStringExtra(WebActivity.CODE_URL);
            assertTrue(texts(web.getWindow().getDecorView()).contains(titles[i]));
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            assertTrue(get(url).contains(titles[i]));
        }
    }
}
