/*
 * Exercises the address picker opened the way the home screen opens it for a destination, and
 * reads the chosen address from the activity's result intent. selectEnd() builds the picker and
 * waits for its setup requests; picked() checks the result and returns the AddressInfo. Tests
 * cover switching city before a keyword search, picking again from history, saving a common
 * address to the server and reusing it, and deleting a history row by long press. History carries
 * over between pickers within a test, so each later selectEnd() sees the earlier picks.
 */
package com.welnodex.passanger.apply;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.entity.AddressInfo;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选地址：换城市后在该城市搜索；历史地址；常用地址存到服务器后可直接选
 */
public class SelectAddressTest extends ApplyTestBase {

    /** 像首页选目的地一样打开选地址页 */
    private static ActivityController<SelectAddressActivity> selectEnd() throws Exception {
        // key_type 2 and isReselectAddress are the destination extras; picked() expects the flag
        // to come back in the result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)
                .putExtra("key_type", 2).putExtra("isReselectAddress", true);
        ActivityController<SelectAddressActivity> controller = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup();
        // Lets the requests started during setup finish before any view is read.
        waitForNetwork();
        return controller;
    }

    private static AddressInfo picked(Activity select) {
        // Fails here if the picker did not finish with RESULT_OK, rather than later on a null
        // address.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(shadowOf(select).getResultIntent().getBooleanExtra("isReselectAddress", false));
        return (AddressInfo) shadowOf(select).getResultIntent().getSerializableExtra("key_object");
    }

    @Test
    public void aCityPickedFromTheListLimitsTheSearch() throws Exception {
        loginAs("13800000001");
        ActivityController<SelectAddressActivity> controller = selectEnd();
        SelectAddressActivity select = controller.get();
        assertEquals("北京市", ((TextView) select.findViewById(R.id.tv_city)).getText().toString());
        click(select.findViewById(R.id.relative_city));
        Activity city = opened(select);
        // Typing a pinyin prefix filters the city list, and the first match is clicked; the title
        // check after returning shows it was Shanghai.
        type(city, R.id.edit_search, "shang");
        ListView cities = city.findViewById(R.id.lv_search);
        cities.performItemClick(null, 0, 0);
        // The city picker reports its choice with result code 1, not RESULT_OK.
        assertEquals(1, shadowOf(city).getResultCode());
        // back() hands that result to the address picker, which updates tv_city.
        back(controller, city);
        assertEquals("上海市", ((TextView) select.findViewById(R.id.tv_city)).getText().toString());

        // The keyword search is limited to the newly chosen city, so all three hits are Shanghai
        // addresses.
        type(select, R.id.edit_keyword, "路");
        assertEquals("上海中心大厦\n上海市浦东新区银城中路501号\n徐家汇\n上海市徐汇区虹桥路1号\n静安寺\n上海市静安区南京西路1686号\n",
                texts(select.findViewById(R.id.lv_address)));
        ((ListView) select.findViewById(R.id.lv_address)).performItemClick(null, 1, 0);
        // Position 1 is the second row, so the second hit is expected.
        AddressInfo address = picked(select);
        assertEquals("徐家汇", address.getAoiname());
        assertEquals("上海市", address.getCity());
        // Latitude is compared within 0.01 to allow for floating-point rounding.
        assertEquals(31.19, address.getLatitude(), 0.01);
    }

    @Test
    public void historyAndTheSavedCommonAddressCanBePickedDirectly() throws Exception {
        UserInfo user = loginAs("13800000001");
        SelectAddressActivity select = selectEnd().get();
        type(select, R.id.edit_keyword, "国贸");
        ((ListView) select.findViewById(R.id.lv_address)).performItemClick(null, 0, 0);
        assertEquals("国贸大厦", picked(select).getAoiname());

        // A fresh picker lists the previous pick in its history.
        select = selectEnd().get();
        click(select.findViewById(R.id.rv_history_address), "国贸大厦");
        assertEquals("国贸大厦", picked(select).getAoiname());

        // 常用地址未设置：点它开始编辑，选中的地址存为常用地址
        select = selectEnd().get();
        // With no common address set, this click puts the picker into editing the common address
        // instead of returning a result.
        click(select.findViewById(R.id.linear_common));
        type(select, R.id.edit_keyword, "望京");
        ((ListView) select.findViewById(R.id.lv_address)).performItemClick(null, 0, 0);
        waitForNetwork();
        assertEquals("望京SOHO", ((TextView) select.findViewById(R.id.tv_address_common)).getText().toString());
        // Reads the address back from the server to confirm it was stored, not only displayed.
        assertEquals("望京SOHO", post("/appApi/auth/1.0/getUserAddr", user.getToken(), "{}")
                .getAsJsonObject("data").get("oftenAddrName").getAsString());
        // Once it is set, the same click returns the common address as the result.
        click(select.findViewById(R.id.linear_common));
        assertEquals("望京SOHO", picked(select).getAoiname());
    }

    @Test
    public void theHistoryRowLeftAfterALongPressDeleteIsPicked() throws Exception {
        loginAs("13800000001");
        // Two picks in a row leave two history rows, newest first.
        for (String keyword : new String[]{"国贸", "望京"}) {
            SelectAddressActivity select = selectEnd().get();
            type(select, R.id.edit_keyword, keyword);
            ((ListView) select.findViewById(R.id.lv_address)).performItemClick(null, 0, 0);
        }
        SelectAddressActivity select = selectEnd().get();
        RecyclerView history = select.findViewById(R.id.rv_history_address);
        assertEquals("望京SOHO", ((TextView) history.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The long press deletes the top row; waitForNetwork lets the delete finish before the
        // remaining row is clicked.
        history.getChildAt(0).performLongClick();
        waitForNetwork();
        click(history, "国贸大厦");
        assertEquals("国贸大厦", picked(select).getAoiname());
    }
}
