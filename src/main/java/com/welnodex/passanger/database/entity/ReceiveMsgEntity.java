/*
 * Holds one row of RECEIVE_MSG_ENTITY. ReceiveMsgEntityDao binds the fields through the getters
 * and builds instances with the seven-argument constructor. Every field is a nullable reference
 * except timeMill, which is a primitive.
 */
package com.welnodex.passanger.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聊天消息：type为"GET"（收到）或发出的消息
 */
@Entity
public class ReceiveMsgEntity {
    /**
     * Null until inserted; the DAO then sets it to the SQLite row id.
     */
    @Id
    private Long _id;
    private String createTime;
    /**
     * Primitive, so it defaults to 0 when unset. Its column is NOT NULL and is always bound.
     */
    private long timeMill;
    private String msg;
    private String senderId;
    private String receiverId;
    private String type;

    /**
     * Argument order must match the DAO's readEntity: _id, createTime, timeMill, msg, senderId,
     * receiverId, type.
     */
    public ReceiveMsgEntity(Long _id, String createTime, long timeMill, String msg, String senderId,
                            String receiverId, String type) {
        this._id = _id;
        this.createTime = createTime;
        this.timeMill = timeMill;
        this.msg = msg;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.type = type;
    }

    /**
     * Leaves _id and the strings null, and timeMill at 0.
     */
    public ReceiveMsgEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(long timeMill) {
        this.timeMill = timeMill;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
