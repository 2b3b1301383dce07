/*
 * Turns chat WebSocket callbacks into local storage and sticky EventBus notifications. On an
 * incoming message it speaks a prompt and logs the sender. It then saves the raw message to the
 * received-message table and refreshes that sender's row in the chat-list table. Finally it posts
 * one EventMsg twice: first tagged for the chatting screen, then retagged for the chat-list
 * fragment. The offline, send-success and offline-pull callbacks use the same two-post pattern
 * without touching the database.
 */
package com.welnodex.passanger.common.utils.websocket;

import com.welnodex.app.websocket.ISocketListener;
import com.welnodex.app.websocket.WSChat;
import com.welnodex.passanger.common.helper.TTSHelper;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.database.DBManger;
import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.database.entity.ReceiveMsgEntity;
import com.welnodex.passanger.database.tabletool.ChatHistoryTableTool;
import com.welnodex.passanger.database.tabletool.ReceiveMsgTableTool;
import com.welnodex.passanger.eventbus.EventMsg;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat WebSocket callbacks: stores received messages and forwards events via EventBus
 */
public class ChatCallback implements ISocketListener {


    /**
     * The lifecycle, init and error callbacks are empty, so these events store nothing and post no
     * event.
     */
    @Override
    public void onServiceCreate() {

    }

    @Override
    public void onServiceDestroy() {

    }

    @Override
    public void onInit() {
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void receiveMsg(String object, String senderID) {

        // The spoken prompt comes before any database work, so it is heard even if a later step
        // throws.
        TTSHelper.getInstance().speak("您有一条新消息");


        LogUtil.e("receiveMsg: " + senderID);

        /**
         * 将接收的消息存储到ReceiveMsg表的sqlite
         */
        ReceiveMsgTableTool receiveMsgTableTool = new ReceiveMsgTableTool(DBManger.getInstance().getContext());
        // Each incoming message becomes its own row marked type "GET". It stores both a formatted
        // local time and epoch milliseconds, and the receiver is the current WSChat.userID.
        ReceiveMsgEntity entity = new ReceiveMsgEntity();
        entity.setCreateTime(TimeUtils.getNowCN());
        entity.setTimeMill(System.currentTimeMillis());
        entity.setMsg(object);
        entity.setSenderId(senderID);
        entity.setReceiverId(WSChat.userID);
        entity.setType("GET");
        receiveMsgTableTool.insertEntity(entity);


        ChatHistoryTableTool chatHistoryTableTool = new ChatHistoryTableTool(DBManger.getInstance().getContext());
        // The chat list keeps one row per sender code; the whole table is read and scanned in
        // order for this sender.
        List<ChatListHistoryEntity> chatListHistoryEntities = chatHistoryTableTool.querryAll();
        ChatListHistoryEntity historyEntity = null;
        // With an empty table, the new row's name is a fixed prefix plus queryCount()+1, e.g. a
        // count of 0 gives suffix 1. That row is inserted.
        if (chatListHistoryEntities == null || chatListHistoryEntities.size() <= 0) {
            historyEntity = new ChatListHistoryEntity();
            historyEntity.setChatUserCode(senderID);
            historyEntity.setLastMsg(object);
            historyEntity.setChatName("司机" + (chatHistoryTableTool.queryCount() + 1));
            historyEntity.setTime(TimeUtils.getNowCN());
            chatHistoryTableTool.insertEntity(historyEntity);
        } else {
            historyEntity = null;
            for (ChatListHistoryEntity item : chatListHistoryEntities) {
                // Matching is exact string equality on the stored user code, and the first match
                // wins.
                if (item.getChatUserCode().equals(senderID)) {
                    historyEntity = item;
                    break;
                }
            }
            // An unseen sender gets a new row named from the current row count plus one, e.g.
            // three existing rows give suffix 4.
            if (historyEntity == null) {
                historyEntity = new ChatListHistoryEntity();
                historyEntity.setChatUserCode(senderID);
                historyEntity.setChatName("司机" + (chatHistoryTableTool.queryCount() + 1));
            }
            historyEntity.setLastMsg(object);
            historyEntity.setTime(TimeUtils.getNowCN());
            chatHistoryTableTool.updateEntity(historyEntity);
        }

        EventMsg eventMsg = new EventMsg();
        eventMsg.tag2Who = "ChattingActivity";
        eventMsg.action = EventMsg.ACTION_CHAT_RECEIVE_MSG;
        eventMsg.object = object;
        eventMsg.senderID = senderID;
        // The same instance is posted twice with only tag2Who changed in between. Any receiver
        // reading it after the second assignment sees the second tag, and EventBus keeps this one
        // object as the sticky EventMsg.
        EventBus.getDefault().postSticky(eventMsg);

        /**
         * 更新聊天首页消息
         */
        eventMsg.tag2Who = "MessageChatFragment";
        EventBus.getDefault().postSticky(eventMsg);

    }

    @Override
    public void targetOffline(String object) {
        // The server's text is shown as a toast and also carried as the event object to both tags.
        ToastUtils.showToast(object);
        EventMsg eventMsg = new EventMsg();
        eventMsg.tag2Who = "ChattingActivity";
        eventMsg.action = EventMsg.ACTION_CHAT_TARGET_OFFLINE;
        eventMsg.object = object;
        EventBus.getDefault().postSticky(eventMsg);

        /**
         * 更新聊天首页消息
         */
        eventMsg.tag2Who = "MessageChatFragment";
        EventBus.getDefault().postSticky(eventMsg);
    }

    @Override
    public void sendSuccess() {
        EventMsg eventMsg = new EventMsg();
        eventMsg.tag2Who = "ChattingActivity";
        eventMsg.action = EventMsg.ACTION_CHAT_SEND_SUCCESS;
        // The event carries a fixed status string, not the content of the sent message.
        eventMsg.object = "送达";
        EventBus.getDefault().postSticky(eventMsg);
        /**
         * 更新聊天首页消息
         */
        eventMsg.tag2Who = "MessageChatFragment";
        EventBus.getDefault().postSticky(eventMsg);
    }


    @Override
    public void getOfflineMsgSuccess(String message) {
        EventMsg eventMsg = new EventMsg();
        eventMsg.tag2Who = "ChattingActivity";
        eventMsg.action = EventMsg.ACTION_CHAT_PULL_OFFLINE_MSG;
        // The fetched payload in message is not placed in the event; only the literal "OK" is
        // sent.
        eventMsg.object = "OK";
        EventBus.getDefault().postSticky(eventMsg);
        /**
         * 更新聊天首页消息
         */
        eventMsg.tag2Who = "MessageChatFragment";
        EventBus.getDefault().postSticky(eventMsg);

    }
}
