/*
 * Checks order approval from the checker's side, using ManageTestBase to create orders, switch
 * accounts and read orders back from the server. openDetail() opens the detail page the way a list
 * row does and waits until the order code is shown. dialog() returns the newest dialog's root view
 * so its buttons can be clicked by label. Tests approve from the list, reject with and without a
 * reason, and check that a passenger's detail shows no action bar.
 */
package com.welnodex.passanger.manage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderListManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 审核订单：详情页底部的同意/驳回
 */
public class ManageCheckTest extends ManageTestBase {

    /** 像列表行那样打开订单详情 */
    static OrderDetailMaterialActivity openDetail(String id, int from) throws Exception {
        // from is 1 when a manager opens the page here and 0 in the passenger test.
        OrderDetailMaterialActivity detail = open(OrderDetailMaterialActivity.class,
                new Intent().putExtra("order_id", id).putExtra("from", from));
        // Waiting for the order code, read from the server, means the detail request has finished
        // before any button is used.
        waitFor(detail, detail(id).get("orderCode").getAsString());
        return detail;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void checkerApprovesFromTheListsDetail() throws Exception {
        String id = createOrder();
        loginAs(CHECKER);
        OrderListManageActivity list = open(OrderListManageActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.order_list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // getView builds a row view for performItemClick, so the click does not depend on the list
        // having laid out its children.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        OrderDetailMaterialActivity detail = (OrderDetailMaterialActivity) followStarted();
        waitFor(detail, "同意用车");

        click(detail.findViewById(R.id.detail_operate_ok_btn), "同意用车");
        click(dialog(), "确定");
        waitFor(detail, "待派车");
        // Approval is expected to move the order to state 20 and record the checker's name.
        assertEquals(20, detail(id).get("state").getAsInt());
        assertEquals("李娜", detail(id).get("checkerName").getAsString());
    }

    @Test
    public void rejectNeedsAReason() throws Exception {
        String id = createOrder();
        loginAs(CHECKER);
        OrderDetailMaterialActivity detail = openDetail(id, 1);
        click(detail.findViewById(R.id.detail_operate_cancel_btn), "驳回请求");
        // Kept because a refused confirm leaves this dialog open for typing the reason.
        Dialog reject = ShadowDialog.getLatestDialog();
        click(dialog(), "确定");
        assertEquals("请填写驳回理由！", ShadowToast.getTextOfLatestToast().toString());
        // An empty reason only shows a toast; the order stays at state 10.
        assertEquals(10, detail(id).get("state").getAsInt());

        ((EditText) reject.findViewById(R.id.edit_reason)).setText("行程可改为视频会议");
        click(dialog(), "确定");
        waitFor(detail, "审批驳回");
        assertEquals("行程可改为视频会议", detail(id).get("checkReject").getAsString());
        // Once rejected, the action bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_operate_layout).getVisibility());
    }

    @Test
    public void passengerDetailOffersNoCheck() throws Exception {
        String id = createOrder();
        loginAs(PASSENGER);
        OrderDetailMaterialActivity detail = openDetail(id, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_operate_layout).getVisibility());
    }
}
