/*
 * Lazily built singleton that handles push content. doMessage parses pass-through JSON into a
 * JpushInfo and posts it on the default EventBus when a user is logged in. doNotifyMessage hands
 * notification text to TTSHelper to speak, and doNotifyMessageOpened parses notification extras. A
 * single Gson instance is created on first use and reused.
 */
package com.welnodex.passanger.jpush;

import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;

import com.welnodex.passanger.common.helper.TTSHelper;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.entity.JpushInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class PushMsgHelper {

    private static PushMsgHelper instance;

    public static PushMsgHelper getInstance() {
        if (instance == null) {
            instance = new PushMsgHelper();
        }
        return instance;
    }

    private Gson gson;

    //透传消息
    public void doMessage(String message) {
        // Null or empty messages are skipped before parsing, while the receiver parses whatever
        // the extra holds.
        if (!TextUtils.isEmpty(message)) {
            if (gson == null) {
                gson = new Gson();
            }
            JpushInfo cacheInfo = gson.fromJson(message, JpushInfo.class);
            if (cacheInfo != null && UserInfoCache.getInstance().isLogin()) {
                EventBus.getDefault().post(cacheInfo);
            }
        }
    }


    //通知消息
    public void doNotifyMessage(NotificationMessage notificationMessage){
        // The content is passed to speak as is, including null when the notification had no alert
        // text.
        String msg = notificationMessage.notificationContent;
        TTSHelper.getInstance().speak(msg);
    }

    // 点击通知栏的消息
    public void doNotifyMessageOpened(NotificationMessage notificationMessage){
        String extras = notificationMessage.notificationExtras;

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
