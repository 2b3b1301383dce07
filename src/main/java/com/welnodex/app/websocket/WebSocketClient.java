/*
 * Shared java-websocket client that forwards socket events to ChatService's handler. The instance
 * lives in InstanceHolder: buildUrl creates it when that class first loads, and getInstance
 * rebuilds it after release clears it. onMessage posts each text frame as MSG_RECEIVE. onOpen and
 * onClose adjust ChatService's static retry state and schedule heartbeats and retries, so
 * setHandler must come before connect.
 */
package com.welnodex.app.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public static WebSocketClient getInstance() {
        if (WebSocketClient.InstanceHolder.instance == null) {
            WebSocketClient.InstanceHolder.instance = new WebSocketClient(URI.create(
                    WebSocketClient.buildUrl()
            ));
        }
        return WebSocketClient.InstanceHolder.instance;
    }

    public static WebSocketClient getInstance(String url) {
        if (WebSocketClient.InstanceHolder.instance == null) {
            WebSocketClient.InstanceHolder.instance = new WebSocketClient(URI.create(
                    WebSocketClient.buildUrl()
            ));
        }
        return WebSocketClient.InstanceHolder.instance;
    }

    /**
     * The base address comes from a system property with a built-in default, and a non-empty
     * WSChat.path is appended, e.g. path "/u1" gives the base followed by "/u1".
     */
    private static String buildUrl() {
        if (!TextUtils.isEmpty(WSChat.path)) {
            return System.getProperty("welnodex.chat_url", "ws://chat.example:9999/ws") + WSChat.path;
        } else {
            return System.getProperty("welnodex.chat_url", "ws://chat.example:9999/ws");
        }
    }

    private Context context;
    private Handler handler;

    public WebSocketClient setContext(Context context) {
        this.context = context;
        return this;
    }

    public WebSocketClient setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public void release() {
        InstanceHolder.instance = null;
    }

    private WebSocketClient(URI serverURI) {
        super(serverURI);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // A successful open clears the retry count and shortens the next reconnect delay to 500
        // ms.
        ChatService.reTryCount = 0;
        ChatService.RECONNECT_DELAYED_TIME = 500;
        if (handler != null) {
            handler.removeMessages(ChatService.MSG_RETRY);
            handler.removeMessages(ChatService.MSG_HEART);
            handler.sendEmptyMessageDelayed(ChatService.MSG_HEART, ChatService.HEART_TIME);
        }
    }

    @Override
    public void onMessage(String message) {
        // java-websocket calls this on its own connection thread; posting hands parsing and
        // listener calls to the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = ChatService.MSG_RECEIVE;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (handler != null) {
            // Schedules a heartbeat at 15 s and a retry after the current delay, then doubles the
            // delay, e.g. 8000, 16000 and 32000 ms across closes with no open in between.
            handler.sendEmptyMessage(ChatService.MSG_ERROR);
            handler.removeMessages(ChatService.MSG_HEART);
            handler.sendEmptyMessageDelayed(ChatService.MSG_HEART, ChatService.HEART_TIME);
            handler.removeMessages(ChatService.MSG_RETRY);
            handler.sendEmptyMessageDelayed(ChatService.MSG_RETRY, ChatService.RECONNECT_DELAYED_TIME);
            ChatService.RECONNECT_DELAYED_TIME *= 2;
        }
    }

    @Override
    public void onError(Exception ex) {
    }

    static class InstanceHolder {
        public static WebSocketClient instance = new WebSocketClient(
                URI.create(WebSocketClient.buildUrl())
        );
    }
}
