/*
 * Runs as a background Android service that owns the one WebSocket connection, wraps outgoing chat
 * text in JSON frames and turns incoming frames into listener callbacks. WebSocketClient and this
 * class both post their work to the inner MessageHandler, so sends, heartbeats and retries run one
 * at a time on its thread in posting order. A connect start opens the socket and schedules a
 * register frame 1.5 s later. A close start clears queued handler messages and closes the socket.
 * The retry count and reconnect delay are static fields that WebSocketClient resets and doubles.
 */
package com.welnodex.app.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建一个chat服务，使其维护与服务器的socket连接，并作为通信中介者。
 */

public class ChatService extends Service implements IMsgQueueSubscribe {
    public static final String ACTION_CONN = "connect";
    public static final String ACTION_CLOSE = "close";
    /**
     * The first heartbeat fires this long after an open or a close; sendHeartbeat then repeats it
     * at twice this, 30 s.
     */
    public static final int HEART_TIME = 15 * 1000;
    /**
     * MSG_RETRY reconnects while reTryCount is below this; only attempts made from a CLOSED or
     * CLOSING state are counted.
     */
    public static final int RETRY_TIMES = 10;
    public static final int MSG_HEART = 10;
    public static final int MSG_RETRY = 20;
    public static final int MSG_RECEIVE = 30;
    public static final int MSG_SEND_CONFIRM = 40;
    public static final int MSG_SEND_SINGLE = 50;// 普通消息发送
    public static final int MSG_SEND_CONN = 60;
    public static final int MSG_OPEN_OK = 70;
    public static final int MSG_CLOSE = 80;
    public static final int MSG_ERROR = 90;
    public static final int MSG_RESEND = 100;

    /**
     * Delay before MSG_RETRY after a close. onClose doubles it each time and onOpen sets it to 500
     * ms, so closes after an open retry after 500, 1000, 2000 ms, while closes before any open
     * start at 8000 ms.
     */
    public static int RECONNECT_DELAYED_TIME = 8 * 1000;
    /**
     * Incremented for each received batch so each notification gets a new id rather than replacing
     * the previous one.
     */
    private static int notifyId = 11;
    /**
     * Counted reconnect attempts; WebSocketClient.onOpen sets it back to 0.
     */
    public static int reTryCount = 0;
    /**
     * Frames that sendText could not write while the socket was still connecting; MSG_RESEND sends
     * them again once the server answers with code 1000.
     */
    public List<String> mMsgTemp = new ArrayList<>();

    /**
     * Created with the service, so it is bound to the looper of the thread that constructs the
     * service.
     */
    private MessageHandler handler = new MessageHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        if (WSChat.WsListener != null) {
            WSChat.WsListener.onServiceCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (WSChat.WsListener != null) {
            WSChat.WsListener.onServiceDestroy();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts the service, counts as a connect
        // request.
        String action = ACTION_CONN;
        if (intent != null) {
            action = intent.getStringExtra("action");
        }
        // Registering here is what lets WSChat.sendMsg reach queueChange; before the first start,
        // sendMsg does nothing.
        WSChat.queueSubscribe = this;
        if (action.equals(ACTION_CONN)) {
            connectSocket();
        }
        if (action.equals(ACTION_CLOSE)) {
            try {
                handler.removeCallbacksAndMessages(null);
                WebSocketClient.getInstance().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Acts only when the socket is neither open nor connecting. This library allows connect() once
     * per client object, so a client that was used before falls back to reconnect(). The register
     * frame follows 1.5 s later, and the old MSG_SEND_CONN is removed first so only one stays
     * pending.
     */
    private void connectSocket() {
        WebSocket.READYSTATE readyState = WebSocketClient.getInstance().getReadyState();
        if (readyState.equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)
                || readyState.equals(WebSocket.READYSTATE.CLOSED)
                || readyState.equals(WebSocket.READYSTATE.CLOSING)) {
            try {
                WebSocketClient.getInstance().setContext(this).setHandler(handler).connect();
            } catch (Exception e) {
                try {
                    WebSocketClient.getInstance().setContext(this).setHandler(handler).reconnect();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            handler.removeMessages(MSG_SEND_CONN);
            handler.sendEmptyMessageDelayed(MSG_SEND_CONN, 1500);
            if (WSChat.WsListener != null) {
                WSChat.WsListener.onInit();
            }
        }
    }

    /**
     * Builds an action-2 frame and posts it as MSG_SEND_SINGLE, so the write happens on the
     * handler thread whichever thread called sendMsg. JSONObject.quote adds the surrounding quotes
     * and escapes content and targetId, e.g. a"b becomes "a\"b".
     */
    @Override
    public void queueChange(String content, String targetId) {
        String text = "{\"action\":2,\"chatData\":{\"senderId\":\"" + WSChat.userID + "\",\"receiverId\":" + JSONObject.quote(targetId) + ",\"msg\":" + JSONObject.quote(content) + "}}";
        Message msg = new Message();
        msg.what = MSG_SEND_SINGLE;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    /**
     * Reads code and msg first; if the text is not a JSON object or lacks either key, the result
     * carries only code 1006 and handleReceive reports an error. The data array is optional: if it
     * is missing, or any element lacks one of the five fields, data stays null, because setData
     * runs only after the whole loop.
     */
    private ReceiveBean parseMessage(String json) {
        ReceiveBean result = new ReceiveBean();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            result.setCode(jsonObject.getString("code"));
            result.setMsg(jsonObject.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            result.setCode(ConstParams.RET_ERROR_1006);
            return result;
        }

        try {
            JSONArray data = jsonObject.getJSONArray("data");
            if (data.length() >= 0) {
                List<ReceiveBean.DataBean> array = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    ReceiveBean.DataBean dataBean = new ReceiveBean.DataBean();
                    JSONObject obj = data.getJSONObject(i);
                    dataBean.setId(obj.getString("id"));
                    dataBean.setMsg(obj.getString("msg"));
                    dataBean.setReceiverId(obj.getString("receiverId"));
                    dataBean.setSenderId(obj.getString("senderId"));
                    dataBean.setCreateTime(obj.getString("createTime"));
                    array.add(dataBean);
                }
                result.setData(array);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns true only when the frame was handed to an open socket. While the socket is
     * connecting, the text is kept in mMsgTemp and a retry is scheduled 1 s later. Otherwise the
     * listener gets an error and the text is dropped.
     */
    private boolean sendText(String text) {
        boolean result = false;
        if (WebSocketClient.getInstance().isConnecting() || WebSocketClient.getInstance().isOpen()) {
            if (WebSocketClient.getInstance() == null) {
                if (WSChat.WsListener != null) {
                    WSChat.WsListener.error("消息服务连接失败3，请重启APP");
                }
            } else {
                if (WebSocketClient.getInstance().isOpen()) {
                    try {
                        WebSocketClient.getInstance().send(text);
                        result = true;
                    } catch (Exception e) {
                        if (WSChat.WsListener != null) {
                            WSChat.WsListener.error("消息服务连接失败2，请重启APP");
                        }
                    }
                } else {
                    if (WSChat.WsListener != null) {
                        WSChat.WsListener.error("网络错误，重连中...");
                    }
                    handler.removeMessages(MSG_RETRY);
                    handler.sendEmptyMessageDelayed(MSG_RETRY, 1000);
                    mMsgTemp.add(text);
                }
            }
        } else {
            if (WSChat.WsListener != null) {
                WSChat.WsListener.error("消息服务连接失败1，请重启APP");
            }
        }
        return result;
    }

    /**
     * Sends an action-4 frame with the user ID. The finally block reschedules MSG_HEART at 30 s
     * whatever sendText did; onOpen and onClose each replace the pending one with a 15 s delay.
     */
    private void sendHeartbeat() {
        try {
            String text = "{\"action\":4,\"chatData\":{\"senderId\":\"" + WSChat.userID + "\"}}";
            this.sendText(text);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                WebSocketClient.getInstance().reconnect();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            handler.removeMessages(MSG_HEART);
            handler.sendEmptyMessageDelayed(MSG_HEART, HEART_TIME * 2);
        }
    }

    /**
     * Sends the action-1 frame carrying the user ID. The 3 s retry runs only if an exception
     * escapes sendText, since sendText reports its own send failures through its return value and
     * the listener.
     */
    private void sendRegister() {
        try {
            String text = "{\"action\":1,\"chatData\":{\"senderId\":\"" + WSChat.userID + "\"}}";
            this.sendText(text);
        } catch (Exception e) {
            e.printStackTrace();
            handler.removeMessages(MSG_SEND_CONN);
            handler.sendEmptyMessageDelayed(MSG_SEND_CONN, 3000);
        }
    }

    /**
     * Dispatches on the code string; a null or empty code, or a code not listed here such as 1003,
     * is ignored.
     */
    private void handleReceive(ReceiveBean message) {
        if (!TextUtils.isEmpty(message.getCode())) {
            // Queued frames from mMsgTemp are resent 2 s later through MSG_RESEND.
            if (message.getCode().equals(ConstParams.RET_CONN_OK_1000)) { //连接成功
                handler.removeMessages(MSG_RESEND);
                handler.sendEmptyMessageDelayed(MSG_RESEND, 2000);
            } else if (message.getCode().equals(ConstParams.RET_RECEIVE_SUCCESS_1008)) {
                if (WebSocketClient.getInstance().isOpen()) {
                    handler.removeMessages(MSG_SEND_CONN);
                    handler.sendEmptyMessageDelayed(MSG_SEND_CONN, 1500);
                } else {
                    try {
                        WebSocketClient.getInstance().setContext(this).setHandler(handler).connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.removeMessages(MSG_SEND_CONN);
                    handler.sendEmptyMessageDelayed(MSG_SEND_CONN, 1500);
                    if (WSChat.WsListener != null) {
                        WSChat.WsListener.onInit();
                    }
                }
            } else if (message.getCode().equals(ConstParams.RET_TARGET_OFFLINE_1001)) { //对方不在线
                if (WSChat.WsListener != null) {
                    WSChat.WsListener.targetOffline(message.getMsg());
                }
            } else if (message.getCode().equals(ConstParams.RET_SEND_SUCCESS_1002)) { //发送成功
                if (message.getData() == null
                        || message.getData().equals("null")) {
                    if (WSChat.WsListener != null) {
                        WSChat.WsListener.sendSuccess();
                    }
                }
            } else if (message.getCode().equals(ConstParams.RET_RECEIVE_SUCCESS_1007)) { //收到消息
                // A single entry goes to receiveMsg, and several go to getOfflineMsgSuccess as the
                // list's toString text. An empty list also skips the acknowledgement and the
                // notification.
                if (message.getData().size() > 0) {
                    if (WSChat.WsListener != null) {
                        if (message.getData().size() == 1) {
                            WSChat.WsListener.receiveMsg(
                                    message.getData().get(0).getMsg(),
                                    message.getData().get(0).getSenderId());
                        } else {
                            WSChat.WsListener.getOfflineMsgSuccess(message.getData().toString());
                        }
                    }
                    // Acknowledges the batch with an action-3 frame whose extend field lists every
                    // id joined by commas, e.g. ids 7, 8 and 9 give "7,8,9". The sender, receiver
                    // and text are taken from the first entry.
                    StringBuilder sb = new StringBuilder();
                    for (ReceiveBean.DataBean item : message.getData()) {
                        sb.append(item.getId() + " ");
                    }
                    String ids = sb.toString().trim().replace(" ", ",");
                    String pull = "{\"extend\":\"" + ids + "\",\"action\":3,\"chatData\":{\"senderId\":\""
                            + message.getData().get(0).getSenderId() + "\",\"receiverId\":\""
                            + message.getData().get(0).getReceiverId() + "\",\"msg\":"
                            + JSONObject.quote(message.getData().get(0).getMsg())
                            + "}}";
                    Message tmpMsg = new Message();
                    tmpMsg.obj = pull;
                    tmpMsg.what = MSG_SEND_CONFIRM;
                    handler.sendMessage(tmpMsg);

                    NotifyBuild.getInstance().init(this).buildDefault(WSChat.appName,
                            message.getData().get(0).getMsg(), "即时消息", notifyId++);
                }
            } else if (message.getCode().equals(ConstParams.RET_SERVICE_HEART_RESPONSE_1004)) { //心跳响应

            } else if (message.getCode().equals(ConstParams.RET_PULL_OFFLINE_MSG_OK_1005)) { //拉取离线消息
                if (WSChat.WsListener != null) {
                    WSChat.WsListener.getOfflineMsgSuccess(message.getMsg());
                }
            } else if (message.getCode().equals(ConstParams.RET_ERROR_1006)) { //全局错误
                if (WSChat.WsListener != null) {
                    WSChat.WsListener.error(message.getMsg());
                }
            }
        }
    }

    /**
     * Single dispatcher for every what code; messages run one at a time in posting order, which
     * serializes the socket sends.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEART: {
                    if (WebSocketClient.getInstance() != null) {
                        sendHeartbeat();
                    }
                    break;
                }
                // Runs only while fewer than RETRY_TIMES counted attempts have been made. From
                // NOT_YET_CONNECTED the attempt is not counted; from CLOSED or CLOSING it is; OPEN
                // and CONNECTING do nothing. Each attempt schedules a register frame 3 s later.
                case MSG_RETRY: {
                    if (reTryCount < RETRY_TIMES) {
                        if (WebSocketClient.getInstance() != null) {
                            WebSocket.READYSTATE readyState = WebSocketClient.getInstance().getReadyState();
                            if (readyState.equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                                try {
                                    WebSocketClient.getInstance().reconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.removeMessages(MSG_SEND_CONN);
                                handler.sendEmptyMessageDelayed(MSG_SEND_CONN, 3000);
                            } else if (readyState.equals(WebSocket.READYSTATE.CLOSED) || readyState.equals(WebSocket.READYSTATE.CLOSING)) {
                                try {
                                    WebSocketClient.getInstance().reconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.removeMessages(MSG_SEND_CONN);
                                handler.sendEmptyMessageDelayed(MSG_SEND_CONN, 3000);
                                reTryCount++;
                            }
                        }
                    } else {
                        //重试次数用尽，停止重试并释放连接
                        handler.removeMessages(MSG_RETRY);
                        // release clears the shared instance, so the next
                        // WebSocketClient.getInstance builds a new client with a freshly built URL
                        // and no handler set.
                        WebSocketClient.getInstance().release();
                    }
                    break;
                }
                case MSG_RECEIVE: {
                    String receiveBody = (String) msg.obj;
                    ReceiveBean receiveBean = parseMessage(receiveBody);
                    handleReceive(receiveBean);
                    break;
                }
                case MSG_SEND_CONFIRM: {
                    String confirm = (String) msg.obj;
                    sendText(confirm);
                    break;
                }
                case MSG_SEND_SINGLE: {
                    String single = (String) msg.obj;
                    sendText(single);
                    break;
                }
                case MSG_RESEND: {
                    // Copies and clears first because sendText may append to mMsgTemp again while
                    // the socket is connecting. Iterating the live list would then throw
                    // ConcurrentModificationException.
                    List<String> pending = new ArrayList<>(mMsgTemp);
                    mMsgTemp.clear();
                    for (String pendingText : pending) {
                        sendText(pendingText);
                    }
                    break;
                }
                case MSG_SEND_CONN: {
                    sendRegister();
                    break;
                }
                default:
                    break;
            }
        }
    }

}
