/*
 * Drives an order through approval and transfer to a partner company, then acts as that company's
 * dispatcher on the manage screens. openOutList sets up the shared starting point: the checker
 * approves, the dispatcher transfers the order, the session switches to the partner dispatcher,
 * and the list opens and loads. The tests then either dispatch from the list and find the order in
 * the history screen, or reject it with a reason, or reach the same list from the home quick entry
 * under an account holding only the partner role. After each screen action, server state is read
 * back through detail().
 */
package com.welnodex.passanger.manage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.titlebar.TitleBarLayout;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.OutOrderListHisManageActivity;
import com.welnodex.passanger.mvp.ui.activity.OutOrderListManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.welnodex.passanger.manage.ManageCheckTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 外协订单：外协公司调度员在外协订单列表派车或驳回，外协记录
 */
public class ManageOutTest extends ManageTestBase {

    /** 维诺德科技审批后转给安途租车（公司 2），安途租车的孙浩打开外协订单（首页快捷入口） */
    static OutOrderListManageActivity openOutList(String id) throws Exception {
        // Approval runs before the transfer, in the order the roles act on an order; the transfer
        // names company "2" and fee template "t201".
        approve(id);
        ord(DISPATCHER, "orderToOutCompany", "{\"orderId\":\"" + id + "\",\"outCompanyId\":\"2\",\"feeTemplateId\":\"t201\"}");
        // The transfer happens before logging in and opening the list, so the list's first load
        // can already contain the order.
        loginAs(OUT_DISPATCHER);
        OutOrderListManageActivity list = open(OutOrderListManageActivity.class, new Intent().putExtra("manage_flag", 2));
        // Waiting on this order's code, read from the server, rather than on any row makes sure
        // this specific order has loaded.
        waitFor(list, detail(id).get("orderCode").getAsString());
        return list;
    }

    /**
     * Dispatching from the partner list: the dialog's choice is confirmed, the server reaches
     * state 30, and the order then shows in the history screen.
     */
    @Test
    public void outDispatcherDispatchesOwnDriverAndCar() throws Exception {
        String id = createOrder();
        OutOrderListManageActivity list = openOutList(id);
        assertTrue(screen(list).contains("北京维诺德科技有限公司"));
        assertTrue(screen(list).contains("等待外协派车"));

        click(list.getWindow().getDecorView(), "派车");
        // The dispatch dialog loads asynchronously, and its search field showing is taken as the
        // sign that it is ready.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "搜索") != null);
        // Confirming at once picks nothing by hand, so the driver and car asserted below come from
        // the dialog's own preselection.
        click(dialog(), "确定");
        // The server is polled until state 30 instead of asserting at once, because the dispatch
        // request completes asynchronously.
        waitUntil(() -> detail(id).get("state").getAsInt() == 30);
        JsonObject order = detail(id);
        assertEquals("3", order.get("outState").getAsString());
        assertEquals("何平", order.get("driverName").getAsString());
        assertEquals("沪A5T782", order.get("carNumber").getAsString());

        ((TitleBarLayout) list.findViewById(R.id.title_bar_layout)).getRightButtonFirst().performClick();
        // The title bar's first right button starts the history screen; followStarted returns that
        // started activity, cast to its type.
        OutOrderListHisManageActivity history = (OutOrderListHisManageActivity) followStarted();
        waitFor(history, order.get("orderCode").getAsString());
    }

    /** 安途租车只有外协调度角色（5，没有 4）的周敏：首页外协入口有红点，菜单不标红，外协订单页有待派车 */
    @Test
    public void outHelpRoleAloneOpensTheOutOrdersFromTheQuickEntry() throws Exception {
        String id = createOrder();
        approve(id);
        ord(DISPATCHER, "orderToOutCompany", "{\"orderId\":\"" + id + "\",\"outCompanyId\":\"2\",\"feeTemplateId\":\"t201\"}");
        // This account is the one described above with the partner dispatch role alone, so the
        // home screen is built only after logging in as it.
        loginAs("13900000002");
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The banner count of 1 comes from the single transferred order.
        waitFor(home, "您有1个外协订单待派车");
        ListView drawer = home.findViewById(R.id.listview_drawer);
        // Each drawer row is inflated fresh from the adapter with no recycled view, so its red-dot
        // visibility is the adapter's own binding.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            assertEquals(View.GONE, drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.iv_red).getVisibility());
        }
        home.findViewById(R.id.tv_quick_out_help).performClick();
        OutOrderListManageActivity list = (OutOrderListManageActivity) followStarted();
        waitFor(list, detail(id).get("orderCode").getAsString());
        assertTrue(screen(list).contains("待派车"));
    }

    @Test
    public void outDispatcherRejectsBackToTheOrderingCompany() throws Exception {
        String id = createOrder();
        OutOrderListManageActivity list = openOutList(id);
        // Rejecting opens a dialog whose reason field is filled before confirming.
        click(list.getWindow().getDecorView(), "驳回");
        ((EditText) dialog().findViewById(R.id.edit_reason)).setText("车辆已满");
        click(dialog(), "确定");
        // Polls until outState reads "2"; the checks after it expect state back at 20, the value
        // approve() set, and the transfer company no longer set.
        waitUntil(() -> "2".equals(detail(id).get("outState").getAsString()));
        assertEquals(20, detail(id).get("state").getAsInt());
        assertEquals("", detail(id).get("outCompanyId").getAsString());
    }
}
