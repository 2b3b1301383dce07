/*
 * Robolectric tests for applying for a car: filling the home screen's form, opening the confirm
 * screen, submitting, and reading the created order back from the test server. home builds
 * Main2Activity and lets its network calls settle. apply and form find the fragment for an apply
 * type, and fillForm drives every picker and dialog on that form. confirmOpened builds the confirm
 * activity from the intent recorded when it was started, and confirmPage maps the selected tab to
 * an apply type. submit clicks submit and the confirmation dialog, then queries getOrderDetailByP
 * with the order id taken from the waiting screen's intent.
 */
package com.welnodex.passanger.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.OrderApplyConfirmActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderWaitCheckDispatchActivity;
import com.welnodex.passanger.mvp.ui.fragment.ApplyConfirmFragment;
import com.welnodex.passanger.mvp.ui.fragment.CommonApplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 首页填单 -> 确认页 -> 下单；确认页的页签和改动
 */
public class ApplyCarTest extends ApplyTestBase {

    /** 首页某用车类型的申请页 */
    static CommonApplyFragment apply(Main2Activity main, int applyType) {
        // Every fragment in the home screen's manager is cast to CommonApplyFragment, so this
        // requires the home screen to hold only such fragments; null is returned when no type
        // matches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (((CommonApplyFragment) fragment).getApplyType() == applyType) {
                return (CommonApplyFragment) fragment;
            }
        }
        return null;
    }

    /** 首页某用车类型的申请表 */
    static View form(Main2Activity main, int applyType) {
        return apply(main, applyType).getView();
    }

    /** 确认页当前页签上的确认表 */
    static View confirmPage(OrderApplyConfirmActivity confirm) {
        int tab = ((TabLayout) confirm.findViewById(R.id.tab_apply_confirm)).getSelectedTabPosition();
        // Tab position maps to apply type in this order: tab 0 to 1, tab 1 to 4, tab 2 to 3, tab 3
        // to 5; for example the rental test expects tab 3 and an order source of 5.
        int type = new int[]{1, 4, 3, 5}[tab];
        // Only ApplyConfirmFragment instances are considered, and the first one with the mapped
        // type supplies the page.
        for (Fragment fragment : confirm.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplyConfirmFragment && ((ApplyConfirmFragment) fragment).getApplyType() == type) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** 确认用车，返回等待审核页的订单在服务器上的详情 */
    static JsonObject submit(OrderApplyConfirmActivity confirm, UserInfo user) throws Exception {
        click(confirmPage(confirm).findViewById(R.id.common_apply_submit));
        // The second click confirms the dialog that holds tv_sure; only then is the waiting screen
        // started.
        click(dialog(R.id.tv_sure).findViewById(R.id.tv_sure));
        Intent wait = started(OrderWaitCheckDispatchActivity.class);
        // The waiting screen's order_id extra is looked up with the user's token, and the
        // response's data object is returned for the asserts.
        return post("/appApi/ord/1.0/getOrderDetailByP", user.getToken(),
                "{\"orderId\":\"" + wait.getStringExtra("order_id") + "\"}").getAsJsonObject("data");
    }

    static ActivityController<Main2Activity> home() throws Exception {
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        // 首页先显示最后一页，稍后切回第一页（企业车）
        advance(1000);
        // Waiting for the network lets the forms receive their server data before tests touch
        // them.
        waitForNetwork();
        return home;
    }

    /** 填时间（现在）、望京SOHO到国贸大厦、3人、费用归属智慧园区项目、用车事由接待（备注客户来访） */
    static void fillForm(ActivityController<Main2Activity> home, View form) throws Exception {
        click(form.findViewById(R.id.common_apply_select_time));
        // Confirming the time dialog without changes keeps its default, the current time.
        click(dialog(R.id.tv_ok).findViewById(R.id.tv_ok));
        click(form.findViewById(R.id.common_apply_addr_start));
        pickAddress(home, "望京");
        click(form.findViewById(R.id.common_apply_addr_end));
        pickAddress(home, "国贸");
        click(form.findViewById(R.id.common_apply_select_num));
        Dialog num = dialog(R.id.tv_num_1);
        click(num.findViewById(R.id.tv_num_3));
        click(num.findViewById(R.id.tv_ok));
        click(form.findViewById(R.id.common_apply_select_fee_belong));
        // Choosing a fee owner opens a separate activity, which is picked and confirmed and then
        // closed with back so the result reaches the form.
        Activity feeOwner = opened(home.get());
        click(feeOwner.getWindow().getDecorView(), "智慧园区项目");
        click(feeOwner.findViewById(R.id.fee_belong_confirm));
        back(home, feeOwner);
        click(form.findViewById(R.id.common_apply_select_explain));
        Dialog note = dialog(R.id.edit_note);
        click(note.getWindow().getDecorView(), "接待");
        ((EditText) note.findViewById(R.id.edit_note)).setText("客户来访");
        click(note.findViewById(R.id.tv_ok));
    }

    @Test
    public void companyCarApplicationIsCreatedWithTheChosenValues() throws Exception {
        UserInfo user = loginAs("13800000001");
        ActivityController<Main2Activity> home = home();
        View form = form(home.get(), CommonApplyFragment.APPLY_TYPE_COMPANY);
        fillForm(home, form);
        click(form.findViewById(R.id.common_apply_return));
        // texts joins the visible texts with newlines, so this checks the summary rows in display
        // order.
        assertTrue(texts(form).contains("出发:望京SOHO\n终点:国贸大厦\n需要返程\n乘车人数\n乘客人数:3\n费用归属\n智慧园区项目\n用车事由\n客户来访"));

        click(form.findViewById(R.id.common_apply_submit));
        OrderApplyConfirmActivity confirm = confirmOpened().get();
        assertEquals(0, ((TabLayout) confirm.findViewById(R.id.tab_apply_confirm)).getSelectedTabPosition());
        // 车型选商务型
        ((TabLayout) confirmPage(confirm).findViewById(R.id.tab_company_apply)).getTabAt(2).select();
        JsonObject order = submit(confirm, user);

        assertEquals("订单提交成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        assertEquals(10, order.get("state").getAsInt());
        assertEquals(1, order.get("source").getAsInt());
        assertEquals("u1001", order.get("passengerUserId").getAsString());
        assertEquals("望京SOHO", order.get("fromAddr").getAsString());
        assertEquals("国贸大厦", order.get("toAddr").getAsString());
        assertEquals(3, order.get("passengerNum").getAsInt());
        assertEquals("p101", order.get("groupId").getAsString());
        assertEquals("接待", order.get("useType").getAsString());
        assertEquals("客户来访", order.get("remark").getAsString());
        assertEquals(0, order.get("comeBack").getAsInt());
        assertEquals(1, order.get("bookingType").getAsInt());
        assertEquals("3", order.get("orderCarType").getAsString());
        // reserveTime is in seconds and was picked as now, so it must be within 600 seconds of the
        // clock.
        assertTrue(Math.abs(order.get("reserveTime").getAsLong() - System.currentTimeMillis() / 1000) < 600);
        assertTrue(order.get("aboutFrom").getAsInt() > 0);
    }

    @Test
    public void addressesFromTheHomeBarLeadToTimeAndCountForTheForm() throws Exception {
        loginAs("13800000001");
        ActivityController<Main2Activity> home = home();
        Main2Activity main = home.get();
        click(main.findViewById(R.id.linear_start_address));
        pickAddress(home, "望京");
        click(main.findViewById(R.id.linear_end_address));
        pickAddress(home, "国贸");
        // 起终点都有了：依次弹出时间、人数
        click(dialog(R.id.tv_now).findViewById(R.id.tv_ok));
        Dialog num = dialog(R.id.tv_num_1);
        // 超出范围的人数不算数，确定不关闭
        ((EditText) num.findViewById(R.id.et_num_more)).setText("99999999999");
        click(num.findViewById(R.id.tv_ok));
        assertTrue(num.isShowing());
        click(num.findViewById(R.id.tv_num_2));
        click(num.findViewById(R.id.tv_ok));
        assertEquals("望京SOHO\n国贸大厦\n", texts(main.findViewById(R.id.linear_start_address)) + texts(main.findViewById(R.id.linear_end_address)));
        String form = texts(form(main, CommonApplyFragment.APPLY_TYPE_COMPANY));
        // (?s) lets .* match across newlines, and the time row reads 今天- followed by HH:mm.
        assertTrue(form, form.matches("(?s).*时间\n今天-\\d\\d:\\d\\d\n出发:望京SOHO\n终点:国贸大厦\n需要返程\n乘车人数\n乘客人数:2\n.*"));
    }

    @Test
    public void submitAsksForEachMissingFieldInTurn() throws Exception {
        loginAs("13800000001");
        Main2Activity main = home().get();
        CommonApplyFragment filled = apply(main, CommonApplyFragment.APPLY_TYPE_COMPANY);
        View form = filled.getView();
        // There are five prompts but only four fills: each round clicks submit, expects the prompt
        // for the first missing field, then fills it; the fee owner is never filled, so the fifth
        // round still fails.
        String[] asks = {"请选择时间", "请选择出发地", "请选择目的地", "请选择乘车人数", "请选择订单归属"};
        Runnable[] fills = {() -> filled.setUseCarTime("今天-10:00", "2030-1-2 10:00:00"),
                () -> filled.setStartAddr("望京SOHO", 39.996794, 116.481006),
                () -> filled.setEndAddr("国贸大厦", 39.908813, 116.459663), () -> filled.setPassengerNum(2)};
        for (int i = 0; i < asks.length; i++) {
            click(form.findViewById(R.id.common_apply_submit));
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            // For example i = 0 expects "请选择时间" and then sets the time, so round 1 expects the
            // start address prompt.
            if (i < fills.length) fills[i].run();
        }
        // With one field still missing, the confirm screen must never be started.
        assertNull(started(OrderApplyConfirmActivity.class));
    }

    @Test
    public void otherUseTypeNeedsARemark() throws Exception {
        loginAs("13800000001");
        View form = form(home().get(), CommonApplyFragment.APPLY_TYPE_COMPANY);
        click(form.findViewById(R.id.common_apply_select_explain));
        Dialog note = dialog(R.id.edit_note);
        // Picking "其他" without a remark keeps the dialog open with a prompt.
        click(note.getWindow().getDecorView(), "其他");
        click(note.findViewById(R.id.tv_ok));
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isShowing());
    }

    /** 像首页 createOrder 一样打开确认页 */
    static ActivityController<OrderApplyConfirmActivity> openConfirm(UserInfo user, int source) throws Exception {
        // The JSON is built like the home screen's createOrder parameters; source picks which
        // confirm tab opens, and groupId starts as d121.
        String params = "{\"fromAddr\":\"望京SOHO\",\"fromLat\":39.996794,\"fromLon\":116.481006,\"toAddr\":\"国贸大厦\","
                + "\"toLat\":39.908813,\"toLon\":116.459663,\"bookingType\":1,\"reserveTime\":\"2030-1-2 09:30:00\","
                + "\"passengerUserId\":\"" + user.getId() + "\",\"phone\":\"" + user.getPhone() + "\",\"passengerNum\":2,"
                + "\"comeBack\":1,\"source\":" + source + ",\"groupId\":\"d121\",\"userId\":\"" + user.getId() + "\",\"useType\":\"会议\"}";
        // A plain set-up Activity launches the confirm screen; the JSON lists passed with params
        // offer car types with keys 1 and 3, group d121 and project p101.
        OrderApplyConfirmActivity.open(Robolectric.setupActivity(Activity.class), "[{\"key\":\"1\",\"label\":\"经济型\"},{\"key\":\"3\",\"label\":\"商务型\"}]", params,
                "[{\"key\":\"d121\",\"label\":\"平台开发组\"}]", "[{\"key\":\"p101\",\"label\":\"智慧园区项目\"}]", "[]");
        return confirmOpened();
    }

    /** 打开已启动的确认页，等它切到订单类型的页签、画好路线 */
    static ActivityController<OrderApplyConfirmActivity> confirmOpened() throws Exception {
        // The intent recorded by started() is replayed into a fully set-up controller, and
        // advancing 300 ms lets the tab switch and route drawing finish.
        ActivityController<OrderApplyConfirmActivity> controller = Robolectric.buildActivity(OrderApplyConfirmActivity.class,
                started(OrderApplyConfirmActivity.class)).setup();
        advance(300);
        waitForNetwork();
        return controller;
    }

    @Test
    public void rentalApplicationIsConfirmedAndCreatedAsRental() throws Exception {
        UserInfo user = loginAs("13800000001");
        OrderApplyConfirmActivity confirm = openConfirm(user, CommonApplyFragment.APPLY_TYPE_RENT_CAR).get();
        // A rental source opens on tab 3 and the created order keeps source 5.
        assertEquals(3, ((TabLayout) confirm.findViewById(R.id.tab_apply_confirm)).getSelectedTabPosition());
        assertEquals(5, submit(confirm, user).get("source").getAsInt());
    }

    @Test
    public void changesOnTheConfirmPageAreKeptAfterPickingAFeeOwner() throws Exception {
        UserInfo user = loginAs("13800000001");
        ActivityController<OrderApplyConfirmActivity> controller = openConfirm(user, CommonApplyFragment.APPLY_TYPE_COMPANY);
        OrderApplyConfirmActivity confirm = controller.get();
        View page = confirmPage(confirm);
        ((TabLayout) page.findViewById(R.id.tab_company_apply)).getTabAt(1).select();
        click(page.findViewById(R.id.common_apply_select_num));
        Dialog num = dialog(R.id.tv_num_1);
        ((EditText) num.findViewById(R.id.et_num_more)).setText("99999999999");
        click(num.findViewById(R.id.tv_ok));
        assertTrue(num.isShowing());
        click(num.findViewById(R.id.tv_num_4));
        click(num.findViewById(R.id.tv_ok));
        click(page.findViewById(R.id.common_apply_select_explain));
        Dialog note = dialog(R.id.edit_note);
        click(note.getWindow().getDecorView(), "其他");
        ((EditText) note.findViewById(R.id.edit_note)).setText("客户来访");
        click(note.findViewById(R.id.tv_ok));
        click(page.findViewById(R.id.common_apply_select_fee_belong));
        Activity feeOwner = opened(confirm);
        click(feeOwner.getWindow().getDecorView(), "智慧园区项目");
        click(feeOwner.findViewById(R.id.fee_belong_confirm));
        back(controller, feeOwner);
        // After returning from the fee owner screen the count of 4 and the new owner are still
        // shown, so the page was not rebuilt from the original params.
        assertTrue(texts(page), texts(page).contains("乘客人数:4\n费用归属\n智慧园区项目"));
        JsonObject order = submit(confirm, user);
        assertEquals(4, order.get("passengerNum").getAsInt());
        // The picked project p101 replaces the initial group d121 in the order.
        assertEquals("p101", order.get("groupId").getAsString());
        assertEquals("3", order.get("orderCarType").getAsString());
        assertEquals("客户来访", order.get("remark").getAsString());
    }

    @Test
    public void feeOwnerSearchListsWhatWasFoundForPicking() throws Exception {
        UserInfo user = loginAs("13800000001");
        ActivityController<Main2Activity> home = home();
        View form = form(home.get(), CommonApplyFragment.APPLY_TYPE_COMPANY);
        click(form.findViewById(R.id.common_apply_select_fee_belong));
        Activity feeOwner = opened(home.get());
        type(feeOwner, R.id.fee_belong_search_input, "客户");
        click(feeOwner.findViewById(R.id.fee_belong_search));
        // The search for "客户" matches no department and exactly one project, which is then picked.
        assertEquals("", texts(feeOwner.findViewById(R.id.fee_belong_rv_dept)));
        assertEquals("年度客户大会\n", texts(feeOwner.findViewById(R.id.fee_belong_rv_project)));
        click(feeOwner.findViewById(R.id.fee_belong_rv_project), "年度客户大会");
        click(feeOwner.findViewById(R.id.fee_belong_confirm));
        back(home, feeOwner);
        assertTrue(texts(form), texts(form).contains("费用归属\n年度客户大会"));
    }

    @Test
    public void personalCarReturnAskedOnTheFormIsShownOnTheConfirmPage() throws Exception {
        loginAs("13800000001");
        ActivityController<Main2Activity> home = home();
        ((TabLayout) home.get().findViewById(R.id.tab_select_use_kind)).getTabAt(1).select();
        View form = form(home.get(), CommonApplyFragment.APPLY_TYPE_PERSONAL);
        fillForm(home, form);
        click(form.findViewById(R.id.common_apply_return));
        click(form.findViewById(R.id.common_apply_submit));
        View page = confirmPage(confirmOpened().get());
        // The return trip asked for on the form shows as "是" on the personal confirm page.
        assertEquals("是", ((TextView) page.findViewById(R.id.personal_confirm_need_back)).getText().toString());
    }
}
