/*
 * Shows a splash screen that draws a path animation and ignores the back key. After a fixed delay
 * it opens the main screen or the login screen, based on the cached login state, and then closes
 * itself.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AccelerateInterpolator;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.StatusBarUtil;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.eftimoff.androipathview.PathView;

public class WelcomeActivity extends Activity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back key-down keeps the user from leaving before the delayed navigation runs;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtil.setStatusBar(this,R.color.transparent, 0.0F, 0.0F, true);
        startPathAnimation();
    }

    private void startPathAnimation() {
        final PathView pathView = (PathView) findViewById(R.id.pathview_dd);
        pathView.setFillAfter(true);
        // The drawing starts after 50 ms and lasts 1500 ms, so it ends at 1550 ms. The 1750 ms
        // delay below then leaves the finished drawing on screen for 200 ms.
        pathView.getPathAnimator()
                .delay(50)
                .duration(1500)
                .interpolator(new AccelerateInterpolator())
                .start();
        // Posting through the view runs the navigation on the main thread after the delay.
        pathView.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToNextPage();
            }
        }, 1750);
    }

    /*****************************************
     * Private methods
     ****************************************/

    private void navigateToNextPage() {
        Intent intent = new Intent();
        // Main2Activity is chosen only when the cache reports a login and the stored user exists
        // with a non-empty token. Every other case goes to LoginActivity.
        if (UserInfoCache.getInstance().isLogin()) {
            UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {//token可能为空
                intent.setClass(WelcomeActivity.this, Main2Activity.class);
            } else {
                intent.setClass(WelcomeActivity.this, LoginActivity.class);
            }
        } else
            intent.setClass(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        // finish removes the splash, so back from the next screen does not return here.
        finish();
    }
}
