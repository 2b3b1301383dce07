/*
 * Exercises the login page by typing into its two fields and clicking login, then checks the
 * result. On success the page finishes and starts the home screen marked as coming from login.
 * Accounts that have logged in are offered in a history list. A wrong or empty password keeps the
 * page open. The first test also builds the home screen from the started intent, showing it writes
 * the checker's push tag.
 */
package com.welnodex.passanger.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.ui.activity.LoginActivity;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录页：登录进入首页（推送标签）、登录过的帐号下拉、密码错误、密码为空
 */
public class LoginTest extends AppTestBase {

    /** 打开登录页，输入帐号密码并点登录 */
    static LoginActivity login(String account, String password) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_account)).setText(account);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        // Clicking is the only step taken here; callers wait or idle themselves, depending on
        // whether a request is expected.
        page.findViewById(R.id.tv_login).performClick();
        return page;
    }

    @Test
    public void loginOpensHomeWhichTagsTheChecker() throws Exception {
        LoginActivity page = login("13800000002", "123456");
        // Login is asynchronous, so the test waits for the page to finish. shadowOf(page) then
        // reads the starts recorded for this page.
        waitUntil(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Main2Activity.FROM_LOGIN, next.getStringExtra(Main2Activity.CODE_FROM));
        assertEquals("李娜", UserInfoCache.getInstance().getUserInfo().getRealName());
        // 来自登录页的首页同步推送标签：审批人为 企业ID + "3"
        Robolectric.buildActivity(Main2Activity.class, next).setup();
        assertEquals(Collections.singleton("13"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_local", 0).getStringSet("tags", null));
    }

    @Test
    public void savedAccountsAreOfferedOnTheNextLogin() throws Exception {
        // Two logins in a row build the history; 13800000003 is the last one used.
        for (String account : new String[]{"13800000001", "13800000003"}) {
            LoginActivity page = login(account, "123456");
            waitUntil(page::isFinishing);
        }
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText etAccount = page.findViewById(R.id.et_account);
        // A new login page pre-fills the most recently used account.
        assertEquals("13800000003", etAccount.getText().toString());
        ListView history = page.findViewById(R.id.lv_history_account);
        page.findViewById(R.id.iv_history_account).performClick();
        assertEquals(View.VISIBLE, history.getVisibility());
        // populateItems makes the ListView create its rows so texts can read them. The list is
        // newest first, one account per line.
        shadowOf(history).populateItems();
        assertEquals("13800000003\n13800000001\n", texts(history));
        // Position 1 is the older account. Choosing it fills the field and hides the list again.
        shadowOf(history).performItemClick(1);
        assertEquals("13800000001", etAccount.getText().toString());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        LoginActivity page = login("13800000001", "654321");
        // The rejection comes from the server, so the test waits for a toast to appear.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(UserInfoCache.getInstance().isLogin());
    }

    @Test
    public void emptyPasswordIsNotSent() {
        LoginActivity page = login("13800000001", "");
        // The empty-password toast is read right after the click with no waiting, so it is raised
        // before any request. idle() then drains queued work before the check that the page stays
        // open.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(page.isFinishing());
    }
}
