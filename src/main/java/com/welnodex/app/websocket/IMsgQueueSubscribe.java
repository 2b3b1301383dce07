/*
 * Hook through which WSChat.sendMsg hands outgoing text to ChatService.
 */
package com.welnodex.app.websocket;

/**
 * 消息队列观察接口
 */

public interface IMsgQueueSubscribe {
    void queueChange(String content, String targetId);
}
