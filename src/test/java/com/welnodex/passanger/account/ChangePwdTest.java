/*
 * Drives the change-password page by filling its three fields and clicking confirm. The outcome is
 * proven by logging in over HTTP with the old and new passwords. The full-path test starts from
 * the home drawer's settings entry and follows each started page. The two failure tests open the
 * page directly and check that the old password still works.
 */
package com.welnodex.passanger.account;

import android.app.Activity;
import android.widget.EditText;

import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.ui.activity.ChangePwdActivity;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 修改密码：从侧栏的设置进入，改后新密码可登录；原密码错误；两次新密码不一致
 */
public class ChangePwdTest extends AppTestBase {

    /** 在修改密码页输入三个密码并点确定 */
    static void submit(Activity page, String oldPwd, String newPwd, String confirmPwd) {
        ((EditText) page.findViewById(R.id.edit_old_pwd)).setText(oldPwd);
        ((EditText) page.findViewById(R.id.edit_new_pwd)).setText(newPwd);
        ((EditText) page.findViewById(R.id.edit_confirm_pwd)).setText(confirmPwd);
        // The fields are filled before the click, so the page reads all three values at confirm
        // time.
        page.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Returns the code field of a login response for account 13800000001: 200 when the password is
     * accepted and 400 when it is rejected, as the assertions show.
     */
    static int loginCode(String password) throws Exception {
        return post("/appApi/auth/1.0/login", null,
                "{\"userName\":\"13800000001\",\"password\":\"" + password + "\"}").get("code").getAsInt();
    }

    @Test
    public void newPasswordLogsInAfterTheChange() throws Exception {
        Main2Activity home = SettingTest.openHome("13800000001");
        SettingTest.clickDrawer(home, "设置");
        // followStarted turns the recorded start into the live settings page; it is done the same
        // way again for the change-password page.
        Activity setting = followStarted();
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.linear_change_pwd).performClick();
        Activity page = followStarted();
        assertTrue(page instanceof ChangePwdActivity);
        submit(page, "123456", "abc789", "abc789");
        // The page finishes after a successful change, so the toast and login checks come only
        // after waiting for isFinishing.
        waitUntil(page::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginCode("abc789"));
        assertEquals(400, loginCode("123456"));
    }

    @Test
    public void wrongOldPasswordIsRejected() throws Exception {
        loginAs("13800000001");
        Activity page = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        submit(page, "111111", "abc789", "abc789");
        // The rejection comes back from the server, so the test waits for any toast before reading
        // it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(200, loginCode("123456"));
    }

    @Test
    public void mismatchedConfirmationIsNotSent() throws Exception {
        loginAs("13800000001");
        Activity page = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        submit(page, "123456", "abc789", "abc788");
        // The mismatch toast is read right after the click, with no waiting, so it is raised
        // before any request. idle() then runs queued work before the test checks that the page
        // stays open and the password is unchanged.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(page.isFinishing());
        assertEquals(200, loginCode("123456"));
    }
}
