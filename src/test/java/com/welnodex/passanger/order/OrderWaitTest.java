/*
 * Opens the waiting screen as the order confirm page does, and checks what it shows for an order
 * pending check, pending dispatch or already dispatched. The screen lists the people for the
 * current stage; tapping one dials them, and cancelling asks for confirmation, finishes the screen
 * and opens the detail page. A dispatched order raises a single state-changed dialog instead, and
 * confirming it leads to the detail page. Server state is checked through the passenger detail
 * endpoint.
 */
package com.welnodex.passanger.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.OperateDialog;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderWaitCheckDispatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 等待审核/调度页：联系审核员或调度员，取消自己的订单，订单状态变了就去详情
 */
public class OrderWaitTest extends AppTestBase {

    /** 像下单确认页提交成功后那样打开 */
    private static Activity openWait(String orderId) {
        // Only order_id is passed, and the screen loads everything else itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderWaitCheckDispatchActivity.class)
                .putExtra("order_id", orderId);
        return Robolectric.buildActivity(OrderWaitCheckDispatchActivity.class, intent).setup().get();
    }

    private static List<Dialog> shownOperateDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        // getShownDialogs also keeps dialogs that were dismissed, so only OperateDialog instances
        // still showing are counted.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OperateDialog && dialog.isShowing()) dialogs.add(dialog);
        }
        return dialogs;
    }

    @Test
    public void waitingOrderDialsCheckerAndCancels() throws Exception {
        UserInfo user = loginAs("13800000001");
        String orderId = passengerOrder(user, 1);
        Activity activity = openWait(orderId);
        // The check-stage heading is followed by the two checkers in list order.
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("正在等待审核中\n紧急情况请联系以下审核员\n李娜\n刘洋"));

        RecyclerView checkers = activity.findViewById(R.id.wait_check_dispatch_dialog_recycler);
        // The first item is the first checker, whose login name the dial URI must carry.
        checkers.getChildAt(0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer, so no call permission is involved here.
        assertEquals("tel:13800000002", dial.getDataString());

        activity.findViewById(R.id.wait_check_dispatch_cancel).performClick();
        // The cancel button shows a confirm dialog, and its sure button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The screen finishes after cancelling, and by then the detail page has been started.
        waitUntil(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailMaterialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
        // State 100 on the server is what the cancel is expected to leave.
        assertEquals(100, post("/appApi/ord/1.0/getOrderDetailByP", user.getToken(), "{\"orderId\":\"" + orderId + "\"}")
                .getAsJsonObject("data").get("state").getAsInt());
    }

    @Test
    public void approvedOrderListsDispatchers() throws Exception {
        UserInfo user = loginAs("13800000001");
        String orderId = passengerOrder(user, 1);
        // After approval, the same screen shows the dispatch stage and its people instead.
        post("/appApi/ord/1.0/orderCheck", tokenOf("13800000002"), "{\"orderId\":\"" + orderId + "\",\"state\":20}");
        Activity activity = openWait(orderId);
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("正在等待调度中\n紧急情况请联系以下调度员\n王强\n刘洋"));
    }

    @Test
    public void dispatchedOrderOffersDetailOnce() throws Exception {
        UserInfo user = loginAs("13800000001");
        String orderId = passengerOrder(user, 1);
        post("/appApi/ord/1.0/orderCheck", tokenOf("13800000002"), "{\"orderId\":\"" + orderId + "\",\"state\":20}");
        post("/appApi/ord/1.0/orderDispatch", tokenOf("13800000003"), "{\"orderId\":\"" + orderId
                + "\",\"state\":30,\"carId\":\"c1001\",\"driverUserId\":\"u1101\"}");
        Activity activity = openWait(orderId);
        // 启动时 initData 与 onResume 各取一次详情：再等一秒，仍只有一个对话框
        waitUntil(() -> shownOperateDialogs().size() > 0);
        // About 50 rounds of idle plus a 20 ms sleep over one second give the second detail fetch
        // time to arrive and raise any duplicate dialog.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(1, shownOperateDialogs().size());
        Dialog dialog = shownOperateDialogs().get(0);
        assertEquals("订单状态已变更", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the dialog starts the detail page.
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailMaterialActivity.class.getName(), detail.getComponent().getClassName());
    }
}
