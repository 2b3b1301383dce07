/*
 * Carries a download event, with an optional progress value, a count and a total length.
 */
package com.welnodex.passanger.eventbus;

/**
 * 下载安装包的进度消息：msgType为"down_update"（进度）或"down_over"（完成）
 */
public class EventBusUpdateData {
    private String msgType;
    private int progress;
    private long count;
    private long length;

    /**
     * For the completion message. progress, count and length stay 0.
     */
    public EventBusUpdateData(String msgType) {
        this.msgType = msgType;
    }

    public EventBusUpdateData(String msgType, int progress, long count, long length) {
        this.msgType = msgType;
        this.progress = progress;
        this.count = count;
        this.length = length;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getProgress() {
        return progress;
    }

    public long getCount() {
        return count;
    }

    public long getLength() {
        return length;
    }
}
