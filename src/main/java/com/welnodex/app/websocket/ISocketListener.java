/*
 * Callbacks the app registers with WSChat.setListener; ChatService calls them from its lifecycle
 * methods and its message handling.
 */
package com.welnodex.app.websocket;

/**
 * socket通信接口
 */

public interface ISocketListener {
    void onServiceCreate();

    void onServiceDestroy();

    void onInit();

    void error(String message);

    void receiveMsg(String text, String senderId);

    void targetOffline(String message);

    void sendSuccess();

    void getOfflineMsgSuccess(String text);

}
