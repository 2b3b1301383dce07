/*
 * Colours the status bar on Android 5.0 and above, combining a colour with an alpha factor and
 * choosing dark or light icons. Below 6.0, a request for dark icons is met by darkening the bar
 * colour instead.
 */
package com.welnodex.passanger.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：设置状态栏颜色、透明度和字体颜色
 */
public class StatusBarUtil {

    /**
     * 设置状态栏
     *
     * @param colorId   状态栏颜色资源
     * @param alpha     状态栏颜色的透明度(0~1)，小于1时内容延伸到状态栏下
     * @param darkAlpha 不支持深色字体的系统上，叠加黑色的透明度
     * @param darkFont  是否使用深色字体
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorId, float alpha, float darkAlpha, boolean darkFont) {
        setColor(activity, ContextCompat.getColor(activity, colorId), alpha, darkAlpha, darkFont);
    }

    /**
     * 沉浸式状态栏，内容延伸到状态栏下
     */
    public static void immersive(Activity activity, int color, float alpha) {
        setColor(activity, color, alpha, 0f, false);
    }

    private static void setColor(Activity activity, int color, float alpha, float darkAlpha, boolean darkFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, or without
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (alpha < 1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // 6.0以上可用深色字体；以下叠加一层黑色，免得浅色背景上看不清白色字体
        boolean canDarkFont = darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (canDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces every system UI flag at once, so a later call with darkFont false clears the
        // light-status-bar flag.
        window.getDecorView().setSystemUiVisibility(flags);
        // alpha scales the colour's own alpha: an opaque colour with alpha 0.5 gives 127.
        int a = (int) (Color.alpha(color) * alpha);
        if (darkFont && !canDarkFont) {
            // Raises the opacity and darkens each channel by darkAlpha. With a at 127 and
            // darkAlpha 0.2, a becomes 152 and a red of 255 becomes 204.
            a = (int) (a + (255 - a) * darkAlpha);
            color = Color.rgb((int) (Color.red(color) * (1 - darkAlpha)), (int) (Color.green(color) * (1 - darkAlpha)),
                    (int) (Color.blue(color) * (1 - darkAlpha)));
        }
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
