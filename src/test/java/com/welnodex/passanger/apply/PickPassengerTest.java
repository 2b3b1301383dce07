/*
 * Drives the passenger picker end to end under Robolectric. The first test fills a charter form on
 * the home screen through the ApplyCarTest helpers, walks the department tree in the picker
 * activity, returns to the form and submits. It then checks the passenger fields in the order the
 * server received. The second test opens the picker on its own and checks that each search
 * replaces the result list. Both rely on ApplyTestBase for login, clicks, typing and waiting for
 * network replies.
 */
package com.welnodex.passanger.apply;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.OrderSelectPassengerActivity;
import com.welnodex.passanger.mvp.ui.fragment.CommonApplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 代叫车/代包车选乘车人：部门树或按姓名搜索，选中的人成为订单乘客
 */
public class PickPassengerTest extends ApplyTestBase {

    @Test
    public void charterForAPassengerPickedFromTheDepartmentTree() throws Exception {
        UserInfo user = loginAs("13800000001");
        ActivityController<Main2Activity> home = ApplyCarTest.home();
        View form = ApplyCarTest.form(home.get(), CommonApplyFragment.APPLY_TYPE_COMPANY);
        // 代包车
        ((TabLayout) form.findViewById(R.id.tab_company_apply)).getTabAt(3).select();
        // Choosing a duration opens a picker on the home activity; confirming it with tv_ok keeps
        // the default, which the form check below expects to read as 1 hour.
        click(form.findViewById(R.id.common_apply_select_duration));
        click(home.get().findViewById(R.id.tv_ok));
        click(form.findViewById(R.id.common_apply_select_passenger));
        // opened() returns the activity that the home screen started, here the passenger picker.
        Activity passenger = ApplyTestBase.<Activity>opened(home.get());
        // Each click goes down one level: department, then group, then person. The title row then
        // shows the path joined by '>'.
        click(passenger.getWindow().getDecorView(), "技术研发部");
        click(passenger.getWindow().getDecorView(), "测试组");
        click(passenger.getWindow().getDecorView(), "陈静");
        assertEquals("技术研发部>测试组", ((TextView) passenger.findViewById(R.id.select_passenger_dept_title)).getText().toString());
        click(passenger.findViewById(R.id.fee_belong_confirm));
        // back() delivers the picker's result to home, so the form can show the chosen passenger.
        back(home, passenger);
        ApplyCarTest.fillForm(home, form);
        // texts(form) is also the failure message, so a mismatch prints everything the form
        // displays.
        assertTrue(texts(form), texts(form).contains("乘车人\n陈静\n包车时长\n1小时"));
        click(form.findViewById(R.id.common_apply_submit));
        // 包车没有返程：确认不需要返程
        click(dialog(R.id.tv_sure).findViewById(R.id.tv_sure));

        // submit() sends the confirmation page as this user and returns the order JSON the server
        // received.
        JsonObject order = ApplyCarTest.submit(ApplyCarTest.confirmOpened().get(), user);
        assertEquals("u1005", order.get("passengerUserId").getAsString());
        assertEquals("陈静", order.get("passengerRealName").getAsString());
        assertEquals("13800000005", order.get("passengerPhone").getAsString());
        // The charter tab and the 1-hour default are expected as bookingType 2 and bookingLength
        // 1, and confirming that no return is needed is expected as comeBack 1.
        assertEquals(2, order.get("bookingType").getAsInt());
        assertEquals(1, order.get("bookingLength").getAsInt());
        assertEquals(1, order.get("comeBack").getAsInt());
    }

    @Test
    public void aNewSearchReplacesTheEarlierResults() throws Exception {
        loginAs("13800000001");
        Activity passenger = Robolectric.setupActivity(OrderSelectPassengerActivity.class);
        waitForNetwork();
        // The same RecyclerView is read after both searches, so the second check proves the old
        // hit was replaced, not appended.
        RecyclerView results = passenger.findViewById(R.id.select_passenger_dept_down);
        type(passenger, R.id.fee_belong_search_input, "陈");
        click(passenger.findViewById(R.id.fee_belong_search));
        assertEquals("陈静\n", texts(results));
        type(passenger, R.id.fee_belong_search_input, "赵");
        click(passenger.findViewById(R.id.fee_belong_search));
        assertEquals("赵磊\n", texts(results));
    }
}
