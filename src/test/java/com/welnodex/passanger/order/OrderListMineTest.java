/*
 * Seeds one passenger's order history in several states, then checks the my-orders list: paging,
 * tabs, the state popup filter and where tapping a row leads. placeOrders creates the orders
 * oldest first and records the ids the tests need, and openList builds the page and waits for the
 * first rows. rows reads each row's status straight from the adapter, and clickRow performs an
 * item click the way a tap would. A pending row is expected to open the waiting screen, and a
 * finished row the detail page.
 */
package com.welnodex.passanger.order;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderListMineActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderWaitCheckDispatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的订单：分页、页签和状态筛选，点行按状态进入等待页或详情
 */
public class OrderListMineTest extends AppTestBase {
    /**
     * Set by placeOrders: waiting ends as the last pending order, which is the newest overall, and
     * completed is the one finished order.
     */
    private String waiting, completed;

    /** 11 单：7 单待审批，取消、审批驳回、派车驳回、已完成各一单（最后下的在前） */
    private void placeOrders(UserInfo user) throws Exception {
        // Tokens are fetched once and reused for every step below.
        String checker = tokenOf("13800000002"), dispatcher = tokenOf("13800000003");
        // Each block places an order and moves it to one final state; creation order matters
        // because the list shows the newest first.
        completed = passengerOrder(user, 1);
        post("/appApi/ord/1.0/orderCheck", checker, "{\"orderId\":\"" + completed + "\",\"state\":20}");
        post("/appApi/ord/1.0/orderDispatch", dispatcher, "{\"orderId\":\"" + completed
                + "\",\"state\":30,\"carId\":\"c1001\",\"driverUserId\":\"u1101\"}");
        post("/admin/orderState", null, "{\"orderId\":\"" + completed + "\",\"state\":90}");
        String rejected = passengerOrder(user, 1);
        // Check rejection posts state 110 with a reason.
        post("/appApi/ord/1.0/orderCheck", checker, "{\"orderId\":\"" + rejected + "\",\"state\":110,\"checkReject\":\"无需用车\"}");
        String dispatchRejected = passengerOrder(user, 1);
        post("/appApi/ord/1.0/orderCheck", checker, "{\"orderId\":\"" + dispatchRejected + "\",\"state\":20}");
        // Dispatch rejection posts state 120 on an approved order.
        post("/appApi/ord/1.0/orderDispatch", dispatcher, "{\"orderId\":\"" + dispatchRejected + "\",\"state\":120}");
        String cancelled = passengerOrder(user, 1);
        post("/appApi/ord/1.0/cancelOrder", user.getToken(), "{\"orderId\":\"" + cancelled + "\"}");
        // Placed last so the pending orders fill the top of the list; only the last id is kept.
        for (int i = 0; i < 7; i++) {
            waiting = passengerOrder(user, 1);
        }
    }

    private Activity openList() throws Exception {
        Activity activity = Robolectric.buildActivity(OrderListMineActivity.class).setup().get();
        // Returns as soon as the first page has any rows.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.order_list)).getCount() > 0);
        return activity;
    }

    /** 列表各行显示的状态 */
    private static List<String> rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.order_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no convertView and no parent inflates a fresh row each time, so the
            // status is the adapter's binding for that position.
            rows.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.tv_order_status)).getText().toString());
        }
        return rows;
    }

    private static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.order_list);
        // The row view comes from the adapter rather than the screen, and the position also serves
        // as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the work posted by the click so that the started intent is recorded.
        idle();
    }

    @Test
    public void pagesAndOpensEachOrderByState() throws Exception {
        UserInfo user = loginAs("13800000001");
        placeOrders(user);
        Activity activity = openList();
        // The first page holds 10 of the 11 orders; autoLoadMore fetches the eleventh.
        assertEquals(10, rows(activity).size());
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> rows(activity).size() == 11);
        // Once all 11 have loaded, another autoLoadMore call is expected to return false.
        assertFalse(refresh.autoLoadMore());

        // Row 0 is the newest order, a pending one, so it opens the waiting screen with its id.
        clickRow(activity, 0);
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderWaitCheckDispatchActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(waiting, wait.getStringExtra("order_id"));
    }

    @Test
    public void tabsAndStatePopupFilter() throws Exception {
        placeOrders(loginAs("13800000001"));
        Activity activity = openList();
        TabLayout tabs = activity.findViewById(R.id.tab_select_order_list_state);
        tabs.getTabAt(2).select();
        // Tab 2 lists the two rejected orders, dispatch-rejected first because it was placed after
        // the check-rejected one.
        waitUntil(() -> rows(activity).equals(Arrays.asList("派车驳回", "审批驳回")));
        tabs.getTabAt(3).select();
        waitUntil(() -> rows(activity).equals(Arrays.asList("已取消")));

        activity.findViewById(R.id.linear_state_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView states = popup.getContentView().findViewById(R.id.state_list);
        // A null view is passed, so only position 1 and id 1 reach the popup's listener; this
        // choice narrows the list to the completed order.
        states.performItemClick(null, 1, 1);
        waitUntil(() -> rows(activity).size() == 1 && rows(activity).get(0).equals("已完成"));
        // The selector label follows the chosen state.
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.tv_state_select)).getText().toString());

        clickRow(activity, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailMaterialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(completed, detail.getStringExtra("order_id"));
        // from must be 0; the default of -1 makes a missing extra fail.
        assertEquals(0, detail.getIntExtra("from", -1));
    }
}
