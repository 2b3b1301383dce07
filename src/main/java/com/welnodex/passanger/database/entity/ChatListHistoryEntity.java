/*
 * Holds one row of CHAT_LIST_HISTORY_ENTITY. ChatListHistoryEntityDao reads the fields through the
 * getters when binding statements, and builds instances with the five-argument constructor.
 */
package com.welnodex.passanger.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聊天列表的一行：对方编号、名称、最后一条消息和时间
 */
@Entity
public class ChatListHistoryEntity {
    /**
     * A null _id marks an entity that has not been inserted. On insert, the DAO fills it with the
     * SQLite row id.
     */
    @Id
    private Long _id;
    private String chatUserCode;
    private String chatName;
    private String lastMsg;
    private String time;

    /**
     * Argument order must match the column order the DAO uses in readEntity: _id, chatUserCode,
     * chatName, lastMsg, time.
     */
    public ChatListHistoryEntity(Long _id, String chatUserCode, String chatName, String lastMsg,
                                 String time) {
        this._id = _id;
        this.chatUserCode = chatUserCode;
        this.chatName = chatName;
        this.lastMsg = lastMsg;
        this.time = time;
    }

    /**
     * Leaves every field null, including _id, so inserting such an instance lets SQLite choose the
     * key.
     */
    public ChatListHistoryEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getChatUserCode() {
        return chatUserCode;
    }

    public void setChatUserCode(String chatUserCode) {
        this.chatUserCode = chatUserCode;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
