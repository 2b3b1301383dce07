/*
 * Checks the passenger's order detail page against orders that the HTTP API has driven to a given
 * state. completedOrder approves the order, dispatches it with a chosen car and forces the final
 * state through an admin endpoint. openDetail builds the page and waits for the lifecycle list
 * and, when asked, the fee rows. The tests read the page as newline-joined text, then tap the
 * copy, dial and fee controls and check the clipboard, the started intents and the fee detail
 * page. The class qualifiers fix the screen size for every run.
 */
package com.welnodex.passanger.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderFeeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 乘客的订单详情：路线、订单号、生命周期、拨号和费用；点费用块看费用明细
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderDetailTest extends AppTestBase {

    /** 审批、用给定车辆派车、司机端跑完 */
    private static String completedOrder(UserInfo user, int source, String carId) throws Exception {
        // Callers pass 3 for an order whose fees are shown and 1 for a company-car order, which
        // the tests expect to show no fees.
        String orderId = passengerOrder(user, source);
        post("/appApi/ord/1.0/orderCheck", tokenOf("13800000002"), "{\"orderId\":\"" + orderId + "\",\"state\":20}");
        post("/appApi/ord/1.0/orderDispatch", tokenOf("13800000003"), "{\"orderId\":\"" + orderId
                + "\",\"state\":30,\"carId\":\"" + carId + "\",\"driverUserId\":\"u1101\"}");
        // The admin endpoint sets state 90 directly, with no token, instead of the driver side
        // running the trip.
        post("/admin/orderState", null, "{\"orderId\":\"" + orderId + "\",\"state\":90}");
        return orderId;
    }

    /** 像 OrderDetailMaterialActivity.open(ctx, 0, orderId) 一样打开，等详情（和费用明细）到达 */
    private ActivityController<OrderDetailMaterialActivity> openDetail(String orderId, boolean withFees) throws Exception {
        // Built like the page's own open call with from 0, so the page takes its passenger path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailMaterialActivity.class)
                .putExtra("order_id", orderId).putExtra("from", 0);
        ActivityController<OrderDetailMaterialActivity> controller =
                Robolectric.buildActivity(OrderDetailMaterialActivity.class, intent).setup();
        Activity activity = controller.get();
        // Waits for the lifecycle adapter and, when withFees is true, at least one fee row; orders
        // that never get fee rows must pass false, or the condition is never met.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.order_detail_life)).getAdapter() != null
                && (!withFees || ((LinearLayout) activity.findViewById(R.id.order_detail_fee_part_layout)).getChildCount() > 0));
        return controller;
    }

    @Test
    public void passengerSeesOrderCopiesNumberAndDials() throws Exception {
        UserInfo user = loginAs("13800000001");
        String orderId = completedOrder(user, 3, "c1001");
        ActivityController<OrderDetailMaterialActivity> controller = openDetail(orderId, true);
        Activity activity = controller.get();
        // The assertions match labels joined by line breaks, so they depend on the layout order of
        // these views.
        String shown = texts(activity.findViewById(R.id.order_detail_root_layout));
        String orderCode = post("/appApi/ord/1.0/getOrderDetailByP", user.getToken(), "{\"orderId\":\"" + orderId + "\"}")
                .getAsJsonObject("data").get("orderCode").getAsString();
        // 10.2 公里、25 分钟，经济型：起步价 10 元含 3 公里 10 分钟，里程 7.2×2，时长 15×0.4
        assertTrue(shown, shown.contains("已完成\n") && shown.contains(orderCode) && shown.contains("望京SOHO\n目的地\n国贸大厦"));
        // The total comes first and is the sum of the parts: 10.00 base + 14.40 distance + 6.00
        // time = 30.40.
        assertTrue(shown, shown.contains("费用合计\n30.40\n起步价\n10.00元\n含时长10.00分钟，含里程3.00公里\n普通时段(10.2公里)\n14.40元"));
        // 上滑详情（收起地图）后显示订单记录
        ((AppBarLayout) activity.findViewById(R.id.detail_appbar)).setExpanded(false, false);
        // Lets the collapse settle before the lifecycle list is read.
        advance(500);
        String life = texts(activity.findViewById(R.id.order_detail_life_layout));
        assertTrue(life, life.contains("待审批\n乘客：张伟") && life.contains("待派车\n审核员：李娜")
                && life.contains("已派车\n调度员：王强\n派车：马建国 京A3K529") && life.endsWith("已完成\n"));

        // 回到页面时重新加载，费用分项换成新的一行而不是再加一行
        LinearLayout feeParts = activity.findViewById(R.id.order_detail_fee_part_layout);
        // The first row object is kept so the test can tell that resuming replaced it.
        View feeRow = feeParts.getChildAt(0);
        // Pausing and resuming reloads the detail; the wait ends when a different view sits in the
        // first fee slot, and the count shows the old row was removed, not kept.
        controller.pause().resume();
        waitUntil(() -> feeParts.getChildAt(0) != feeRow);
        assertEquals(1, feeParts.getChildCount());

        activity.findViewById(R.id.tv_order_sn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button is expected to put exactly the server's order code on the clipboard.
        assertEquals(orderCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The permission is granted first; with it the test expects a direct ACTION_CALL after the
        // confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.iv_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number equals the logged-in passenger's login name.
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void feeBlockOpensFeeDetail() throws Exception {
        String orderId = completedOrder(loginAs("13800000001"), 3, "c1001");
        Activity activity = openDetail(orderId, true).get();
        activity.findViewById(R.id.order_detail_fee_layout).performClick();
        // peek leaves the intent queued, so followStarted can still launch it below.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // The extra key here is OrderId, unlike the order_id used to open the detail page.
        assertEquals(orderId, intent.getStringExtra("OrderId"));
        Activity fees = followStarted();
        assertEquals(OrderFeeDetailActivity.class, fees.getClass());
        // Waits until the fee view shows only 30.40, which means the fee request has completed.
        waitUntil(() -> texts(fees.findViewById(R.id.tv_fee)).equals("30.40\n"));
        String shown = texts(fees.getWindow().getDecorView());
        // Rate lines trace the parts: 7.2 km × 2.00 = 14.40 and 15 minutes × 0.40 = 6.00, with the
        // night time window listed in the template.
        assertTrue(shown, shown.contains("10.00") && shown.contains("2.00元/km\n14.40") && shown.contains("0.40元/分钟\n6.00")
                && shown.contains("23时-次日5时"));
    }

    @Test
    public void feesOnlyForChargedFinishedOrders() throws Exception {
        UserInfo user = loginAs("13800000001");
        // 公司车不计费
        ActivityController<OrderDetailMaterialActivity> company = openDetail(completedOrder(user, 1, "c1001"), false);
        // A finished source 1 order still keeps its fee block GONE.
        assertEquals(View.GONE, company.get().findViewById(R.id.order_detail_fee_layout).getVisibility());
        // The first page is torn down before the second is built, so only one detail page is live.
        company.pause().stop().destroy();
        // 未结束的订单不显示费用
        Activity waiting = openDetail(passengerOrder(user, 3), false).get();
        assertEquals(View.GONE, waiting.findViewById(R.id.order_detail_fee_layout).getVisibility());
        assertTrue(texts(waiting.findViewById(R.id.order_detail_root_layout)).contains("待审批"));
    }

    @Test
    public void feeDetailWithoutTemplateTellsWhy() throws Exception {
        // 商务型车辆本公司没有计费模板
        String orderId = completedOrder(loginAs("13800000001"), 3, "c1003");
        // No fee rows arrive for this order, so the toast is the signal to wait on.
        Activity activity = openDetail(orderId, false).get();
        waitUntil(() -> "暂无费用信息".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        activity.findViewById(R.id.order_detail_fee_layout).performClick();
        // Resetting the toasts means the next wait only passes on a toast shown by the fee detail
        // page itself.
        ShadowToast.reset();
        followStarted();
        waitUntil(() -> "暂无费用信息".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
