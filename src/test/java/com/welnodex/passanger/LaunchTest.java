/*
 * Checks where the splash screen goes once its delay has passed: to the login page when no login
 * is saved, and to the home screen after loginAs has saved one. Both tests build WelcomeActivity,
 * advance the clock and read the first recorded started activity.
 */
package com.welnodex.passanger;

import android.content.Intent;

import com.welnodex.passanger.mvp.ui.activity.LoginActivity;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动页过了动画后的去向：未登录去登录页，已登录去首页
 */
public class LaunchTest extends AppTestBase {

    private String nextPageAfterSplash() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advancing 2000 ms moves the clock past the splash delay in both cases.
        advance(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutSavedLoginOpensLogin() {
        assertEquals(LoginActivity.class.getName(), nextPageAfterSplash());
    }

    @Test
    public void withSavedLoginOpensHome() throws Exception {
        loginAs("13800000001");
        assertEquals(Main2Activity.class.getName(), nextPageAfterSplash());
    }
}
