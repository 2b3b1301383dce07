/*
 * Holds one message from the server: a code, a text message and a list of DataBean entries, with
 * plain getters and setters for each field. Every value, including ids and the creation time, is
 * kept as a string, so any parsing or comparison is left to the caller.
 */
package com.welnodex.app.websocket;

import java.util.List;

/**
 * 服务端返回的消息：code见ConstParams，data为消息列表
 */
public class ReceiveBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list: the message's id and text, the ids of its sender and receiver,
     * and its creation time.
     */
    public static class DataBean {
        private String id;
        private String msg;
        private String receiverId;
        private String senderId;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
