/*
 * Static facade that configures and drives ChatService. init copies settings into public static
 * fields that ChatService, NotifyBuild and WebSocketClient read directly. setListener stores the
 * callback, and run and stop start the service with an action extra. sendMsg forwards only after
 * ChatService has set queueSubscribe in onStartCommand, and does nothing before that.
 */
package com.welnodex.app.websocket;

import android.content.Context;
import android.content.Intent;

/**
 * chat服务入口（单例）。
 * 使用步骤：第一步，初始化参数；第二步，设置Socket监听；第三步，启动服务。
 */
public class WSChat {
    private static WSChat instance;
    public static boolean isInit = false;
    public static String userID = ConstParams.emptyStr;
    public static int icon = 0;
    public static String pkg = ConstParams.emptyStr;
    public static String path = ConstParams.emptyStr;
    public static String appName = ConstParams.emptyStr;
    public static Class mainActivityClass = null;
    public static IMsgQueueSubscribe queueSubscribe = null;
    public static ISocketListener WsListener = null;

    private WSChat() {

    }

    public static WSChat getInstance() {
        if (instance == null) {
            instance = new WSChat();
        }
        return instance;
    }

    /**
     * A smallIcon of 0 falls back to the bundled drawable. Call this before WebSocketClient is
     * first used, because its shared instance builds its URL from path when that class loads.
     */
    public WSChat init(String name, int smallIcon, String packageName, Class mainActivity, String url, String userId) {
        appName = name;
        if (smallIcon == 0) {
            icon = R.drawable.ws_icon;
        } else {
            icon = smallIcon;
        }
        pkg = packageName;
        mainActivityClass = mainActivity;
        path = url;
        userID = userId;
        isInit = true;
        return this;
    }

    public WSChat run(Context context) {
        Intent chatSvr = new Intent(context, ChatService.class);
        chatSvr.putExtra("action", ChatService.ACTION_CONN);
        context.startService(chatSvr);
        return this;
    }

    /**
     * Delivers the close action through startService, so the service keeps running; only the
     * socket is closed.
     */
    public WSChat stop(Context context) {
        Intent chatSvr = new Intent(context, ChatService.class);
        chatSvr.putExtra("action", ChatService.ACTION_CLOSE);
        context.startService(chatSvr);
        return this;
    }

    public WSChat setListener(ISocketListener listener) {
        WsListener = listener;
        return this;
    }

    public WSChat sendMsg(String content, String targetId) {
        if (queueSubscribe != null) {
            queueSubscribe.queueChange(content, targetId);
        }
        return this;
    }
}
