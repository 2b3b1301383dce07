// Stands in for the chat WebSocket server (ws://chat.example:9999/ws + path) that
// com.welnodex.app.websocket talks to: register (action 1), send (2), confirm receipt (3) and
// heartbeat (4); replies {"code","msg"[,"data"]} with the codes of ConstParams. Messages wait for
// the receiver's confirm and are sent again when it registers.
package com.welnodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class ChatServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    /** 已注册的连接：用户 id -> 连接 */
    private final Map<String, WebSocket> online = new HashMap<>();
    /** 未确认的消息：接收者 id -> (消息 id -> 消息) */
    private final Map<String, Map<String, JsonObject>> unconfirmed = new HashMap<>();
    private int messageSeq = 0;

    ChatServer(String host, int port) {
        super(new InetSocketAddress(host, port));
        setReuseAddr(true);
    }

    /** 等到端口绑定完成（绑定失败则抛出） */
    void await() throws Exception {
        started.await();
        if (failure != null) throw failure;
    }

    synchronized void reset() {
        unconfirmed.clear();
        messageSeq = 0;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        online.values().remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject chatData;
        int action;
        try {
            JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
            action = frame.get("action").getAsInt();
            chatData = frame.getAsJsonObject("chatData");
            if (action == 3) {
                confirm(chatData, frame.has("extend") ? frame.get("extend").getAsString() : "");
                return;
            }
        } catch (RuntimeException e) {
            reply(conn, "1006", "消息格式错误", null);
            return;
        }
        String senderId = string(chatData, "senderId");
        if (senderId.isEmpty()) {
            reply(conn, "1006", "缺少发送者", null);
        } else if (action == 1) {
            online.put(senderId, conn);
            reply(conn, "1000", "连接成功", null);
            Map<String, JsonObject> waiting = unconfirmed.get(senderId);
            if (waiting != null) {
                // 逐条补发：客户端只把单条的 1007 当作消息收下
                for (JsonObject message : waiting.values()) {
                    reply(conn, "1007", "离线消息", array(message));
                }
            }
        } else if (online.get(senderId) != conn) {
            reply(conn, "1008", "请重新注册", null);
        } else if (action == 4) {
            reply(conn, "1004", "心跳正常", null);
        } else if (action == 2) {
            send(conn, senderId, string(chatData, "receiverId"), string(chatData, "msg"));
        } else {
            reply(conn, "1006", "不支持的操作", null);
        }
    }

    private void send(WebSocket conn, String senderId, String receiverId, String text) {
        if (receiverId.isEmpty() || text.isEmpty()) {
            reply(conn, "1006", "接收者和消息不能为空", null);
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(++messageSeq));
        message.addProperty("msg", text);
        message.addProperty("receiverId", receiverId);
        message.addProperty("senderId", senderId);
        message.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Map<String, JsonObject> waiting = unconfirmed.get(receiverId);
        if (waiting == null) {
            waiting = new LinkedHashMap<>();
            unconfirmed.put(receiverId, waiting);
        }
        waiting.put(message.get("id").getAsString(), message);
        WebSocket target = online.get(receiverId);
        if (target != null && target.isOpen()) {
            reply(target, "1007", "新消息", array(message));
            reply(conn, "1002", "发送成功", null);
        } else {
            reply(conn, "1001", "对方不在线，上线后将收到消息", null);
        }
    }

    /** 接收者确认收到：extend 是逗号分隔的消息 id */
    private void confirm(JsonObject chatData, String ids) {
        Map<String, JsonObject> waiting = unconfirmed.get(string(chatData, "receiverId"));
        if (waiting != null) {
            waiting.keySet().removeAll(Arrays.asList(ids.split(",")));
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject... messages) {
        JsonArray data = new JsonArray();
        for (JsonObject m : messages) {
            data.add(m);
        }
        return data;
    }

    private static void reply(WebSocket conn, String code, String msg, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        conn.send(o.toString());
    }
}
