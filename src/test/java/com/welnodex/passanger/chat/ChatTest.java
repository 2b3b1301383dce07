/*
 * Tests chat end to end. A second WebSocket client plays the driver against the server named by
 * the welnodex.chat_url property, while the app's own WebSocketClient singleton is started through
 * ChatService from the home screen. openHome() queues two driver messages before the passenger
 * connects and waits until both are stored. Tests then check storage, speech, the unread icon,
 * notifications, the conversation list, sending, offline replies and reconnection. Singleton state
 * is reset before each test and sockets are closed after it; two tests call the table tools and
 * ChatCallback directly, with no socket.
 */
package com.welnodex.passanger.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.welnodex.app.websocket.ChatService;
import com.welnodex.app.websocket.NotifyBuild;
import com.welnodex.app.websocket.WebSocketClient;
import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.websocket.ChatCallback;
import com.welnodex.passanger.common.utils.websocket.ChattingUtil;
import com.welnodex.passanger.database.DBManger;
import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.database.entity.ReceiveMsgEntity;
import com.welnodex.passanger.database.tabletool.ChatHistoryTableTool;
import com.welnodex.passanger.database.tabletool.ReceiveMsgTableTool;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.MessageActivity;

import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 聊天：登录后首页启动聊天服务，收到的消息入库、播报、通知，通知打开消息页；发出的消息送达对方。
 * 对方（司机）是连到替身聊天服务器的另一个客户端。
 */
public class ChatTest extends AppTestBase {

    /**
     * Sender id for most driver messages; u1102 acts as a second driver.
     */
    private static final String DRIVER = "u1101";
    /**
     * Written on the socket thread and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> driverFrames = new CopyOnWriteArrayList<>();
    /**
     * Fully qualified because the app's own WebSocketClient is imported under the same simple
     * name.
     */
    private org.java_websocket.client.WebSocketClient driver;
    private Application app;
    private Main2Activity home;
    private String userId;

    /** 司机在乘客上线前发来两条消息；乘客登录进首页，首页启动的聊天服务连上、注册并逐条收下这些离线消息 */
    private void openHome() throws Exception {
        // Only onMessage records anything; the other callbacks are empty but must be overridden
        // because the library class is abstract.
        driver = new org.java_websocket.client.WebSocketClient(URI.create(System.getProperty("welnodex.chat_url"))) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                driverFrames.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        // Waits for the handshake, so the driver's frames are not sent before the socket is open.
        driver.connectBlocking();
        // userId must be set before driverSays, which writes it as receiverId.
        userId = loginAs("13800000001").getId();
        // Sent before the app connects, so these two reach the passenger only as offline messages.
        driverSays(DRIVER, "您好，我是您的司机");
        driverSays(DRIVER, "车已出发");
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Main2Activity.class).putExtra(Main2Activity.CODE_FROM, Main2Activity.FROM_LOGIN);
        home = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        // The home screen's startService is only recorded under Robolectric, so the service is
        // built and started here with that recorded intent.
        Robolectric.buildService(ChatService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> WebSocketClient.getInstance().isOpen());
        // Moves the scheduler clock 1500 ms, so timed work queued after connecting can run before
        // the offline messages are awaited.
        advance(1500);
        // Leaves every test that calls openHome with exactly two stored messages.
        waitUntil(() -> messages().size() == 2);
    }

    private void driverSays(String driverId, String text) {
        // Each message is two frames: one with only the sender id, then one with sender, receiver
        // and text. The text is concatenated unescaped, so it must not contain quotes.
        driver.send("{\"action\":1,\"chatData\":{\"senderId\":\"" + driverId + "\"}}");
        driver.send("{\"action\":2,\"chatData\":{\"senderId\":\"" + driverId + "\",\"receiverId\":\"" + userId
                + "\",\"msg\":\"" + text + "\"}}");
    }

    private List<ReceiveMsgEntity> messages() {
        // Tests index this list by arrival, e.g. get(2) for the third message.
        return new ReceiveMsgTableTool(app).queryAll();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Throws if nothing was posted; it is only called after a message arrived.
        return all.get(all.size() - 1);
    }

    @After
    public void closeChat() throws Exception {
        // driver stays null when openHome was not called, as in the two table-only tests.
        if (driver != null) {
            driver.closeBlocking();
        }
        // Only an open socket is closed; release() runs in every case.
        if (WebSocketClient.getInstance().isOpen()) {
            WebSocketClient.getInstance().closeBlocking();
        }
        WebSocketClient.getInstance().release();
    }

    /** 聊天的单例可能还留着上个测试的应用（通知用的 context、数据库）和播报过的话，换成这次的应用 */
    @Before
    public void forgetEarlierApp() throws Exception {
        // With context cleared, init() below binds the database to this test's application;
        // daoMaster and daoSession are static, hence the null owner.
        clear(NotifyBuild.getInstance(), NotifyBuild.class, "context");
        clear(DBManger.getInstance(), DBManger.class, "context");
        clear(null, DBManger.class, "daoMaster");
        clear(null, DBManger.class, "daoSession");
        DBManger.getInstance().init(RuntimeEnvironment.getApplication());
        // Spoken texts accumulate across tests, so this lets the speech check see only this test.
        SpeechSynthesizer.getSpokenTexts().clear();
    }

    /**
     * Sets a field to null by reflection, even if it is private; pass a null owner for a static
     * field.
     */
    private static void clear(Object owner, Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    @Test
    public void receivedMessagesAreStoredSpokenAndNotified() throws Exception {
        openHome();
        driverSays(DRIVER, "师傅已到达");
        // Comes after the two offline messages, so the count reaches 3 and this message sits at
        // index 2.
        waitUntil(() -> messages().size() == 3);

        ReceiveMsgEntity received = messages().get(2);
        assertEquals("师傅已到达", received.getMsg());
        assertEquals(DRIVER, received.getSenderId());
        assertEquals(userId, received.getReceiverId());
        assertEquals("GET", received.getType());
        assertEquals("您好，我是您的司机", messages().get(0).getMsg());
        assertEquals("车已出发", messages().get(1).getMsg());
        // Speech announces a fixed phrase, not the message text.
        assertTrue(SpeechSynthesizer.getSpokenTexts().contains("您有一条新消息"));
        ImageView icon = home.findViewById(R.id.iv_message);
        assertEquals(R.mipmap.icon_new_msg, shadowOf(icon.getDrawable()).getCreatedFromResId());

        Notification notification = lastNotification();
        assertEquals("师傅已到达", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MessageActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationOpensConversationList() throws Exception {
        openHome();
        // A second sender, so the conversation list should hold two rows.
        driverSays("u1102", "我是另一位司机");
        waitUntil(() -> messages().size() == 3);

        Intent open = shadowOf(lastNotification().contentIntent).getSavedIntent();
        Activity page = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getCount());
        String rows = texts(list);
        assertTrue(rows, rows.contains("司机1\n") && rows.contains("车已出发"));
        assertTrue(rows, rows.contains("司机2\n") && rows.contains("我是另一位司机"));

        // 页面开着时同一司机又来消息：会话行换成最后一条，不新增行
        driverSays(DRIVER, "师傅已到达");
        // The list is looked up again after the update; the count stays 2 because the existing row
        // is replaced.
        waitUntil(() -> texts(page.findViewById(R.id.message_list)).contains("师傅已到达"));
        list = page.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("聊天功能 暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentMessageReachesOtherUser() throws Exception {
        openHome();
        // Sent through the app's socket; the driver should get a frame with code 1007 and the
        // passenger as sender.
        ChattingUtil.send(DRIVER, "我在门口");
        // Searches all frames at once; the last frame is then taken as the delivered message.
        waitUntil(() -> driverFrames.toString().contains("我在门口"));
        String frame = driverFrames.get(driverFrames.size() - 1);
        assertTrue(frame, frame.contains("\"code\":\"1007\"") && frame.contains("\"senderId\":\"" + userId + "\""));
    }

    @Test
    public void sendingToOfflineUserShowsServerReason() throws Exception {
        openHome();
        // u1102 has no open socket, so the server answers with a reason that the app shows as a
        // toast.
        ChattingUtil.send("u1102", "我在门口");
        waitUntil(() -> "对方不在线，上线后将收到消息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 连接断了：按重试间隔重连并重新注册；已确认的离线消息不会再收到一遍 */
    @Test
    public void reconnectsAfterDropWithoutRedeliveringConfirmed() throws Exception {
        openHome();
        // Drops the connection from the app side; advance(500) moves the clock so a scheduled
        // reconnect can run.
        WebSocketClient.getInstance().closeBlocking();
        advance(500);
        waitUntil(() -> WebSocketClient.getInstance().isOpen());
        // Then 3000 ms more for re-registering before the new message is sent.
        advance(3000);
        driverSays(DRIVER, "师傅已到达");
        waitUntil(() -> "师傅已到达".equals(messages().get(messages().size() - 1).getMsg()));
        // Three, not five: the two offline messages already confirmed were not delivered again.
        assertEquals(3, messages().size());
    }

    /** 与一位司机的消息：按时间从早到晚分页，最后一条是最新的一条，别的司机的消息不算在内 */
    @Test
    public void messagesWithOneDriverArePagedByTimeAndLastIsNewest() {
        ReceiveMsgTableTool table = new ReceiveMsgTableTool(RuntimeEnvironment.getApplication());
        // Times 1000 to 4000 ms interleave two senders, so both the sender filter and the time
        // order are checked.
        stored(table, DRIVER, "您好，我是您的司机", 1000);
        stored(table, "u1102", "我是另一位司机", 2000);
        stored(table, DRIVER, "车已出发", 3000);
        stored(table, "u1102", "我也出发了", 4000);

        assertEquals("车已出发", table.queryLast(DRIVER).get(0).getMsg());
        // Page 1 of size 10 holds both of this sender's messages, oldest first; page 2 of size 1
        // holds only the 3000 ms one.
        List<ReceiveMsgEntity> page = table.queryMsgLimit(1, 10, DRIVER);
        assertEquals(2, page.size());
        assertEquals("您好，我是您的司机", page.get(0).getMsg());
        assertEquals("车已出发", table.queryMsgLimit(2, 1, DRIVER).get(0).getMsg());
    }

    private static void stored(ReceiveMsgTableTool table, String senderId, String msg, long timeMill) {
        ReceiveMsgEntity entity = new ReceiveMsgEntity();
        entity.setSenderId(senderId);
        entity.setReceiverId("u1001");
        entity.setMsg(msg);
        entity.setTimeMill(timeMill);
        entity.setType("GET");
        table.insertEntity(entity);
    }

    /** 会话列表：每位司机一行，按首次来信排、依次叫司机1、司机2…；再来信只换该行最后一条；每页10行，下一页接着取 */
    @Test
    public void conversationListHasOneRowPerDriverInPages() {
        // Called directly, so rows go into the history table without any socket.
        ChatCallback callback = new ChatCallback();
        // Eleven senders, u21 to u211, one message each.
        for (int i = 1; i <= 11; i++) {
            callback.receiveMsg("第" + i + "位司机的消息", "u2" + i);
        }
        // A second message from u21 replaces its last message instead of adding a twelfth row.
        callback.receiveMsg("师傅已到达", "u21");

        ChatHistoryTableTool table = new ChatHistoryTableTool(RuntimeEnvironment.getApplication());
        List<ChatListHistoryEntity> first = table.queryMsgLimit(1, 10);
        assertEquals(10, first.size());
        assertEquals("司机1", first.get(0).getChatName());
        assertEquals("师傅已到达", first.get(0).getLastMsg());
        assertEquals("第2位司机的消息", first.get(1).getLastMsg());
        // Page size 10 leaves the eleventh sender alone on page 2, named by first-contact order.
        List<ChatListHistoryEntity> second = table.queryMsgLimit(2, 10);
        assertEquals(1, second.size());
        assertEquals("司机11", second.get(0).getChatName());
        assertEquals("u211", second.get(0).getChatUserCode());
    }
}
