/*
 * Covers dispatching an approved order from the detail page. openPicker() taps the bottom button
 * and waits for the driver-and-car dialog. Tests then confirm the preselected choice, search for
 * another driver to redispatch, reject with a reason, or hand the order to an outside company
 * through OrderDispatchActivity. Each test creates and approves an order first and checks the
 * server's copy through detail().
 */
package com.welnodex.passanger.manage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderDispatchActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderListManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.welnodex.passanger.manage.ManageCheckTest.dialog;
import static com.welnodex.passanger.manage.ManageCheckTest.openDetail;
import static org.junit.Assert.assertEquals;

/**
 * 派车：详情页选司机车辆派车、改派、驳回，转外协公司
 */
public class ManageDispatchTest extends ManageTestBase {

    /** 详情页底部按钮打开司机车辆选择框 */
    static View openPicker(OrderDetailMaterialActivity detail, String button) throws Exception {
        // The button's label depends on order state: 调度车辆 before dispatch, 改派 after.
        click(detail.findViewById(R.id.detail_operate_ok_btn), button);
        // Waits until a dialog exists and contains 搜索, so later clicks go to the picker and not to
        // an earlier dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "搜索") != null);
        return dialog();
    }

    @Test
    public void dispatcherGivesOrderToOwnDriverAndCar() throws Exception {
        String id = createOrder();
        approve(id);
        loginAs(DISPATCHER);
        OrderListManageActivity list = open(OrderListManageActivity.class, new Intent());
        // The list lives in the pager's first fragment, not directly in the activity.
        ListView rows = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.order_list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        OrderDetailMaterialActivity detail = (OrderDetailMaterialActivity) followStarted();
        waitFor(detail, "调度车辆");

        // Confirming without changing anything dispatches the preselected driver and car, checked
        // on the server below.
        click(openPicker(detail, "调度车辆"), "确定");
        waitFor(detail, "改派");
        // 派车前的详情没有车牌，派车后重新加载的详情显示车牌
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_car_num).getVisibility());
        JsonObject order = detail(id);
        assertEquals(30, order.get("state").getAsInt());
        assertEquals("马建国", order.get("driverName").getAsString());
        assertEquals("京A3K529", order.get("carNumber").getAsString());
        // The dispatched order drops out of the dispatcher's waiting list.
        waitUntil(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void redispatchToASearchedDriver() throws Exception {
        String id = createOrder();
        approve(id);
        // Dispatched on the server beforehand, so the detail opens already dispatched and offers
        // 改派.
        ord(DISPATCHER, "orderDispatch", "{\"orderId\":\"" + id + "\",\"state\":30,\"driverUserId\":\"u1101\",\"carId\":\"c1002\"}");
        loginAs(DISPATCHER);
        OrderDetailMaterialActivity detail = openDetail(id, 1);
        View picker = openPicker(detail, "改派");
        EditText driver = picker.findViewById(R.id.select_driver_input_driver);
        driver.setText("黄");
        click(picker, "搜索");
        // 搜索结果到达时关键字被写回输入框，光标移到末尾
        waitUntil(() -> driver.getSelectionStart() == 1);
        click(picker, "确定");
        // Redispatch changes the driver, while the state stays 30.
        waitUntil(() -> "黄建军".equals(detail(id).get("driverName").getAsString()));
        assertEquals(30, detail(id).get("state").getAsInt());
    }

    @Test
    public void dispatcherRejectsWithReason() throws Exception {
        String id = createOrder();
        approve(id);
        loginAs(DISPATCHER);
        OrderDetailMaterialActivity detail = openDetail(id, 1);
        click(detail.findViewById(R.id.detail_operate_cancel_btn), "驳回请求");
        ((EditText) dialog().findViewById(R.id.edit_reason)).setText("今日无空闲车辆");
        click(dialog(), "确定");
        waitFor(detail, "派车驳回");
        assertEquals("今日无空闲车辆", detail(id).get("dispatchReject").getAsString());
    }

    @Test
    public void dispatcherHandsOrderToOutsideCompany() throws Exception {
        String id = createOrder();
        approve(id);
        loginAs(DISPATCHER);
        OrderDetailMaterialActivity detail = openDetail(id, 1);
        // 外协 in the picker leads to OrderDispatchActivity instead of dispatching directly.
        click(openPicker(detail, "调度车辆"), "外协");
        OrderDispatchActivity dispatch = (OrderDispatchActivity) followStarted();
        waitFor(dispatch, "安途租车");
        // 车型页签换到商务型：只剩商务型的公司和计费车型
        ((TabLayout) dispatch.findViewById(R.id.tab_car_type_name)).getTabAt(2).select();
        // The fee text appears once the list has reloaded for the new tab.
        waitFor(dispatch, "¥75");
        View tree = dispatch.findViewById(R.id.rl_tree_parent_layout);
        // A company and then a car type must be chosen in the tree before confirming.
        click(tree, "安途租车");
        click(tree, "商务型");
        click(dispatch.findViewById(R.id.tv_ok), "确定");
        // The page finishes itself once the hand-off succeeds.
        waitUntil(dispatch::isFinishing);
        JsonObject order = detail(id);
        assertEquals("1", order.get("outState").getAsString());
        assertEquals("2", order.get("outCompanyId").getAsString());
        assertEquals("t203", order.get("feeTemplateId").getAsString());
    }
}
