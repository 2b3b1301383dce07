/*
 * Receives JPush broadcasts and branches on the intent action. A registration ID is stored in the
 * user info cache. A pass-through message is parsed from JSON into a JpushInfo and posted on the
 * default EventBus only when a user is logged in. A received notification's alert text goes to
 * PushMsgHelper to be spoken, and an opened notification's extras are parsed. One Gson instance is
 * created lazily and reused by both parsing paths.
 */
package com.welnodex.passanger.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.entity.JpushInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyMsgReceiver extends BroadcastReceiver {

	/**
	 * Created by whichever parse method runs first, then shared by both.
	 */
	private Gson gson;
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("[MyReceiver] onReceive - " + "intent.getAction()=========" + intent.getAction());
		
		// Extras may be null; every branch checks before reading them, either here or inside its
		// helper.
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			if (bundle != null) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				LogUtil.d("[MyReceiver] JPush 用户注册成功接收 Registration Id（极光推送注册id） : " + "-------------------" + regId);
				UserInfoCache.getInstance().setJPushRegisterId(regId);
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtil.d("[MyReceiver] 接收到推送下来的自定义消息（即透传）");
			postPassThroughMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtil.d("[MyReceiver] 接收到推送下来的通知");
			if(bundle!=null) {
				// The notification ID is only logged; only the alert text is copied into a fresh
				// NotificationMessage for the helper.
				int notifactionId =
						bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				LogUtil.d("[MyReceiver] 通知消息的ID: " + "-------------------" + notifactionId);
				NotificationMessage notificationMessage = new NotificationMessage();
				notificationMessage.notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
				PushMsgHelper.getInstance().doNotifyMessage(notificationMessage);// 语音播报通知内容
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtil.d("[MyReceiver] 用户点击打开了通知");
			handleNotificationExtras(context,bundle);

		} else {
		  LogUtil.i("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	//透传消息
	private void postPassThroughMessage(Context context, Bundle bundle){
		if(bundle!=null) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			LogUtil.d("透传消息内容: " + "-------------------" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			if(gson==null){
				gson = new Gson();
			}
			// Gson returns null for a null or empty string, so the null check also covers a
			// missing extra; malformed JSON throws instead.
			JpushInfo cacheInfo = gson.fromJson(message, JpushInfo.class);
			// Messages that arrive while logged out are dropped, not queued.
			if(cacheInfo!=null&& UserInfoCache.getInstance().isLogin()){
				EventBus.getDefault().post(cacheInfo);
			}
		}
	}

	//点击通知后解析附加数据
	private void handleNotificationExtras(Context context,Bundle bundle){
		if(bundle!=null) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			LogUtil.d("extras--------------" + extras);
			if (!TextUtils.isEmpty(extras)) {
				if (gson == null) {
					gson = new Gson();
				}
				JpushInfo cacheInfo = gson.fromJson(extras, JpushInfo.class);
				if (cacheInfo != null) {
				}
			}
		}
	}
}
