/*
 * Tests the manager order lists. OrderListManageActivity shows role-dependent tabs in a ViewPager
 * of OrderListManageFragment pages, and OrderListHisManageActivity shows history. Orders are
 * created through ManageTestBase and moved on by direct server calls. Tests then check which
 * orders each list shows, which tabs each role gets, and whether a push or a dispatch made from
 * the detail page refreshes history. A last test checks that a failed load-more retries the same
 * page.
 */
package com.welnodex.passanger.manage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.titlebar.TitleBarLayout;
import com.welnodex.passanger.mvp.http.disposable.SubscriptionManager;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderListHisManageActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderListManageActivity;
import com.welnodex.passanger.mvp.ui.fragment.OrderListManageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;

import cn.jpush.android.service.JCommonService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 本公司的管理订单：待审批列表、历史订单，推送刷新与分页
 */
public class ManageListTest extends ManageTestBase {

    @Test
    public void checkerSeesWaitingOrdersAndOpensHistory() throws Exception {
        // Two orders, one approved, so the waiting list should show only the other.
        String checked = createOrder();
        String waiting = createOrder();
        approve(checked);
        loginAs(CHECKER);
        OrderListManageActivity list = open(OrderListManageActivity.class, new Intent());
        waitFor(list, detail(waiting).get("orderCode").getAsString());
        assertFalse(screen(list).contains(detail(checked).get("orderCode").getAsString()));
        assertFalse(screen(list).contains("待派车"));

        ((TitleBarLayout) list.findViewById(R.id.title_bar_layout)).getRightButtonSecond().performClick();
        OrderListHisManageActivity history = (OrderListHisManageActivity) followStarted();
        waitFor(history, detail(checked).get("orderCode").getAsString());
        assertTrue(screen(history).contains("待派车"));
    }

    /** 页签随角色：审批人只有待审批，调度有待派车、可改派；调度和兼任的从首页快捷调度入口（manage_flag 2）打开在待派车 */
    @Test
    public void rolesDecideTheTabs() throws Exception {
        String[] accounts = {CHECKER, DISPATCHER, MANAGER};
        String[] tabs = {"待审批", "待派车 可改派", "待审批 待派车 可改派"};
        for (int i = 0; i < accounts.length; i++) {
            loginAs(accounts[i]);
            // manage_flag is 0 for the checker and 2 for the dispatcher and the manager, as from
            // the home shortcut.
            OrderListManageActivity list = open(OrderListManageActivity.class, new Intent().putExtra("manage_flag", i == 0 ? 0 : 2));
            ViewPager pager = list.findViewById(R.id.view_pager);
            StringBuilder titles = new StringBuilder();
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                // Titles are joined with spaces and trimmed, so ' 待审批 待派车' compares as '待审批 待派车'.
                titles.append(' ').append(pager.getAdapter().getPageTitle(page));
            }
            assertEquals(tabs[i], titles.toString().trim());
            // Flag 2 opens on 待派车 even for the manager, whose first tab is 待审批.
            assertEquals(i == 0 ? "待审批" : "待派车", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        }
    }

    @Test
    public void historyRefreshesOnOrderPush() throws Exception {
        String id = createOrder();
        // Approved as the manager so history lists the order as 待派车.
        ord(MANAGER, "orderCheck", "{\"orderId\":\"" + id + "\",\"state\":20}");
        loginAs(MANAGER);
        OrderListHisManageActivity history = open(OrderListHisManageActivity.class, new Intent().putExtra("manage_flag", 1));
        waitFor(history, "待派车");
        // Dispatched on the server only; the open history page keeps the old state until it is
        // told to reload.
        ord(DISPATCHER, "orderDispatch", "{\"orderId\":\"" + id + "\",\"state\":30,\"driverUserId\":\"u1101\",\"carId\":\"c1001\"}");

        // Delivers a push payload with action 24, as the push service would; history should reload
        // and show 已派车.
        JCommonService.deliverMessage(RuntimeEnvironment.getApplication(), "{\"action\":24,\"state\":30}", "");
        waitFor(history, "已派车");
    }

    @Test
    public void historyReloadsAfterDispatchInDetail() throws Exception {
        String id = createOrder();
        ord(MANAGER, "orderCheck", "{\"orderId\":\"" + id + "\",\"state\":20}");
        loginAs(MANAGER);
        OrderListHisManageActivity history = open(OrderListHisManageActivity.class, new Intent().putExtra("manage_flag", 1));
        waitFor(history, "待派车");
        ListView rows = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.order_list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        OrderDetailMaterialActivity detail = (OrderDetailMaterialActivity) followStarted();
        waitFor(detail, "调度车辆");

        // Dispatching from the detail should reload the history page still open behind it, with no
        // push.
        click(ManageDispatchTest.openPicker(detail, "调度车辆"), "确定");
        waitFor(history, "已派车");
    }

    @Test
    public void loadMoreAfterTimeoutAsksForTheSamePage() throws Exception {
        // Eleven orders: the first page fills 10 rows and leaves one for the next page.
        for (int i = 0; i < 11; i++) {
            createOrder();
        }
        loginAs(CHECKER);
        OrderListManageActivity activity = open(OrderListManageActivity.class, new Intent());
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        ListView rows = page.getView().findViewById(R.id.order_list);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefreshLayout);
        waitUntil(() -> rows.getAdapter().getCount() == 10);

        // Starts a load-more, cancels its request by the activity's subscription tag, and reports
        // a timeout to the fragment as the request's failure.
        refresh.autoLoadMore();
        SubscriptionManager.getInstance().cancelTag(OrderListManageActivity.class.getName());
        ((OrderListManageFragment) page).getManageOrderListFail(new SocketTimeoutException(), true);
        // The retry must ask for page 2 again; if the failed load had moved the page number on,
        // the eleventh order would be skipped.
        refresh.autoLoadMore();
        waitUntil(() -> rows.getAdapter().getCount() == 11);
    }
}
