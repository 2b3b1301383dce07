/*
 * Feeds JPush deliveries into the app through JCommonService and checks what each causes. A
 * pass-through message makes an open order list reload. Order messages reach EventBus subscribers
 * only while logged in. A notification is spoken by the speech synthesizer. Push tags are written
 * to the "jpush_local" preferences only by a home screen opened from login. Order state is changed
 * through post before the push is delivered, so the reload has new data to show.
 */
package com.welnodex.passanger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.iflytek.cloud.SpeechSynthesizer;
import com.welnodex.passanger.common.helper.TTSHelper;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.jpush.MyMsgReceiver;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.OrderListMineActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JCommonService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 极光推送：透传消息刷新订单列表，通知被朗读，登录后同步公司角色标签
 */
public class PushTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void passThroughMessageRefreshesMyOrders() throws Exception {
        String checker = loginAs("13800000002").getToken();
        String passenger = loginAs("13800000001").getToken();
        String id = post("/appApi/ord/1.0/createOrder", passenger, "{\"fromAddr\":\"望京SOHO\",\"toAddr\":\"国贸大厦\","
                + "\"reserveTime\":\"2030-1-1 10:00:00\",\"groupId\":\"d121\",\"useType\":\"会议\"}").getAsJsonObject("data").get("id").getAsString();
        final OrderListMineActivity list = Robolectric.buildActivity(OrderListMineActivity.class).setup().get();
        waitUntil(() -> texts(list.findViewById(R.id.order_list)).contains("待审批"));

        // 审批人通过后，服务端推来透传消息
        post("/appApi/ord/1.0/orderCheck", checker, "{\"orderId\":\"" + id + "\",\"state\":20}");
        // The order id goes in the message's data field. The list reloads from the server, which
        // already holds the checked state.
        JCommonService.deliverMessage(app, "{\"action\":22,\"state\":20,\"data\":\"" + id + "\"}", "");
        waitUntil(() -> texts(list.findViewById(R.id.order_list)).contains("待派车"));
    }

    /** 收到的订单消息 */
    public static class Received {
        /**
         * Collects every JpushInfo posted on the default EventBus, so the test can see whether any
         * arrived.
         */
        final List<JpushInfo> infos = new ArrayList<>();

        @Subscribe
        public void on(JpushInfo info) {
            infos.add(info);
        }
    }

    @Test
    public void orderMessagesArePostedOnlyWhileLoggedIn() throws Exception {
        Received received = new Received();
        EventBus.getDefault().register(received);
        // The message has no data field; only action and state are sent.
        String message = "{\"action\":22,\"state\":20}";
        // Delivered before any login, so nothing may be posted.
        JCommonService.deliverMessage(app, message, "");
        idle();
        // After login, a CONNECTION broadcast carrying the same message is sent straight to
        // MyMsgReceiver; it must post nothing either.
        loginAs("13800000001");
        // 登录后，接收器不处理的其他极光广播
        app.sendBroadcast(new Intent("cn.jpush.android.intent.CONNECTION").setClass(app, MyMsgReceiver.class)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        idle();
        // This one check covers both earlier deliveries: the one before login and the connection
        // broadcast after it.
        assertTrue(received.infos.isEmpty());
        JCommonService.deliverMessage(app, message, "");
        idle();
        // Only the delivery made while logged in is posted, and its state 20 is parsed from the
        // message JSON.
        assertEquals(20, received.infos.get(0).getState());
    }

    @Test
    public void notificationIsSpoken() throws Exception {
        // 应用的初始化线程建好语音合成之后
        final Field tts = TTSHelper.class.getDeclaredField("mTts");
        tts.setAccessible(true);
        // mTts is created on an app initialisation thread, so the test waits for the private field
        // to be set before delivering.
        waitUntil(() -> tts.get(TTSHelper.getInstance()) != null);
        // The alert string is the text that must be spoken. The extras JSON carries action and
        // state like the messages above.
        JCommonService.deliverNotification(app, 7, "您有1个订单待审批", "{\"action\":21,\"state\":10}");
        idle();
        // getSpokenTexts keeps every spoken text, so only the last one is compared.
        assertEquals("您有1个订单待审批", SpeechSynthesizer.getSpokenTexts().get(SpeechSynthesizer.getSpokenTexts().size() - 1));
    }

    @Test
    public void tagsFollowRolesAfterLogin() throws Exception {
        SharedPreferences jpush = app.getSharedPreferences("jpush_local", Context.MODE_PRIVATE);
        loginAs("13800000004");
        // 从启动页进入首页不同步标签
        Robolectric.buildActivity(Main2Activity.class).setup();
        assertFalse(jpush.contains("tags"));
        HomeTest.openHome();
        // This account ends up with two tags, compared as a set so that order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("13", "14")), jpush.getStringSet("tags", null));
    }
}
