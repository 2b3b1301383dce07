/*
 * Static wrappers around the WSChat singleton. init configures it with the app name, package name,
 * MessageActivity class and the cached user's id, and attaches a new ChatCallback; run, stop and
 * send forward straight to it.
 */
package com.welnodex.passanger.common.utils.websocket;

import android.content.Context;

import com.welnodex.app.websocket.WSChat;
import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.ui.activity.MessageActivity;

public class ChattingUtil {

    public static void init() {
        Context context = MyApplication.getInstance();
        WSChat.getInstance().init(context.getString(R.string.app_name), 0, context.getPackageName(), MessageActivity.class,
                "", UserInfoCache.getInstance().getUserInfo().getId()).setListener(new ChatCallback());
    }

    public static void run(Context mContext) {
        WSChat.getInstance().run(mContext);
    }

    public static void stop(Context mContext) {
        WSChat.getInstance().stop(mContext);
    }

    /**
     * Argument order flips here: sendMsg takes the message first, then the target.
     */
    public static void send(String targetName, String message) {
        WSChat.getInstance().sendMsg(message, targetName);
    }


}
