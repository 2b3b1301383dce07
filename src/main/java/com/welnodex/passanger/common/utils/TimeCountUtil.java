/*
 * Countdown for a verification button: each tick disables the button and shows the whole seconds
 * left, and finishing re-enables it with retry text. The caller starts it with start().
 */
package com.welnodex.passanger.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import java.lang.ref.WeakReference;

/**
 * 类说明：验证按钮倒计时
 */

public class TimeCountUtil extends CountDownTimer {
	private static WeakReference<Activity> activityRef = null;
	private Activity activity;
	private Button button;

	public TimeCountUtil(Activity context, long millisInFuture,
			long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		activityRef = new WeakReference<Activity>(context);
		activity = null == activityRef ? context : activityRef.get();
		this.button = button;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		button.setClickable(false);
		// Integer division truncates, so 59500 ms shows "59s".
		button.setText(millisUntilFinished / 1000 + "s");
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinish() {// 计时完毕时触发
		button.setText("重新获取");
		button.setClickable(true);

	}

}
