/*
 * Drives the home screen with Robolectric after logging an account in, and reads its address,
 * drawer and quick-entry views back as text. Orders are created and moved through the API paths
 * before the screen opens, so the counts it fetches reflect them. The drawer helper turns every
 * adapter row into its name plus "*" when the red dot is visible. One string compare then checks
 * items, order and dots together. clickDrawer clicks a row by title and returns the next activity
 * the application recorded as started.
 */
package com.welnodex.passanger;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.ui.activity.LoginActivity;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.OrderListManageActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderListMineActivity;
import com.welnodex.passanger.mvp.ui.activity.OutOrderListManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页：定位与地图中心的地址、按角色的侧边菜单、快捷入口与红点、登录过期、返回键
 */
public class HomeTest extends AppTestBase {

    /** 像登录页一样打开首页 */
    static Main2Activity openHome() {
        // The CODE_FROM extra set to FROM_LOGIN marks this as the after-login home screen, which
        // syncs push tags (see PushTest.tagsFollowRolesAfterLogin). setup() runs create, start and
        // resume before get() returns the activity.
        return Robolectric.buildActivity(Main2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra(Main2Activity.CODE_FROM, Main2Activity.FROM_LOGIN)).setup().get();
    }

    /**
     * Builds each row through getView(i, null, list), so every adapter row is read whatever
     * children the ListView has made. A "管理订单" row with its red dot shown becomes "管理订单*". Rows
     * are joined by spaces and the trailing one is trimmed.
     */
    private static String drawer(Main2Activity home) {
        ListView list = home.findViewById(R.id.listview_drawer);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            builder.append(((TextView) item.findViewById(R.id.tv_name)).getText())
                    .append(item.findViewById(R.id.iv_red).getVisibility() == View.VISIBLE ? "*" : "").append(' ');
        }
        return builder.toString().trim();
    }

    /**
     * Clicks every row whose name equals title exactly, unlike SettingTest.clickDrawer, which
     * matches on contained text. When no row matches, no click happens and the method returns
     * whatever start is next in the record, or null.
     */
    private static Intent clickDrawer(Main2Activity home, String title) {
        ListView list = home.findViewById(R.id.listview_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                list.performItemClick(item, i, 0);
            }
        }
        // getNextStartedActivity removes the earliest recorded start, so any start still
        // unconsumed from before the click would be returned first.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * texts reads the whole subtree under id, so a container such as linear_quick_check yields all
     * of its text. texts ends each text with a newline (see LoginTest's history check), and trim
     * removes the last one.
     */
    private static String text(Main2Activity home, int id) {
        return texts(home.findViewById(id)).trim();
    }

    @Test
    public void passengerHomeShowsLocationAndOpensMyOrders() throws Exception {
        loginAs("13800000001");
        final Main2Activity home = openHome();
        // The start address arrives asynchronously after setup, so the test polls for it instead
        // of asserting at once.
        waitUntil(() -> text(home, R.id.tv_start_address).equals("望京SOHO"));
        assertEquals("张伟", text(home, R.id.tv_user_name));
        assertEquals("我的订单 设置 退出", drawer(home));

        // 地图引擎在这里不运行：像拖动地图结束时那样，对地图中心做逆地理编码，出发地填入当前页签
        Field field = Main2Activity.class.getDeclaredField("geocodeSearch");
        // The query goes through the activity's own private GeocodeSearch so that its result
        // reaches the activity. In RegeocodeQuery, 200 is the search radius in metres and
        // GeocodeSearch.AMAP is the coordinate type.
        field.setAccessible(true);
        ((GeocodeSearch) field.get(home)).getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(39.996794, 116.481006), 200, GeocodeSearch.AMAP));
        // The pager holds other tab text too, so the start address is matched as a substring.
        waitUntil(() -> texts(home.findViewById(R.id.viewpage_apply_car)).contains("出发:望京SOHO"));

        assertEquals(OrderListMineActivity.class.getName(), clickDrawer(home, "我的订单").getComponent().getClassName());

        // 第一次返回键只提示
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The toast text starts with a space, which the expected string must keep. isFinishing
        // staying false shows that the first back press leaves the page open.
        assertEquals(" 再按一次返回键将退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void drawerFollowsRoles() throws Exception {
        loginAs("13800000002");
        Main2Activity checker = openHome();
        // The checker's role adds 管理订单 before the passenger items.
        assertEquals("管理订单 我的订单 设置 退出", drawer(checker));
        assertEquals(OrderListManageActivity.class.getName(), clickDrawer(checker, "管理订单").getComponent().getClassName());

        // 外协公司的调度：没有叫车，有外协订单
        loginAs("13700000001");
        final Main2Activity outHelp = openHome();
        // For the outside-company dispatcher, 外协订单 replaces 我的订单, and linear_use_car is hidden, as
        // the next line checks.
        assertEquals("管理订单 外协订单 设置 退出", drawer(outHelp));
        assertEquals(View.GONE, outHelp.findViewById(R.id.linear_use_car).getVisibility());
        Intent out = clickDrawer(outHelp, "外协订单");
        assertEquals(OutOrderListManageActivity.class.getName(), out.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing manage_flag extra fails the assertion instead of
        // passing.
        assertEquals(2, out.getIntExtra("manage_flag", 0));
    }

    @Test
    public void quickEntriesAndRedDotsCountOrders() throws Exception {
        // Each loginAs replaces the saved login, so only the returned tokens are kept, for the
        // HTTP calls below.
        String checker = loginAs("13800000002").getToken();
        String dispatcher = loginAs("13800000003").getToken();
        String passenger = loginAs("13800000001").getToken();
        String order = "{\"fromAddr\":\"望京SOHO\",\"toAddr\":\"国贸大厦\",\"reserveTime\":\"2030-1-1 10:00:00\",\"groupId\":\"d121\",\"useType\":\"会议\"}";
        post("/appApi/ord/1.0/createOrder", passenger, order);
        // The id is read from the response's data.id. Only this second order is moved on below, so
        // the first one stays awaiting approval.
        String second = post("/appApi/ord/1.0/createOrder", passenger, order).getAsJsonObject("data").get("id").getAsString();

        // 审批兼调度：一单待审批，没有待派车，管理订单仍标红
        loginAs("13800000004");
        final Main2Activity manager = openHome();
        // The counts come from network calls made after setup, so the test polls. The "*" after
        // 管理订单 is that row's red dot.
        waitUntil(() -> drawer(manager).equals("管理订单* 我的订单 设置 退出"));
        assertEquals("您有2个订单待审批", text(manager, R.id.linear_quick_check));
        // No order awaits dispatch yet, so the dispatch quick entry holds no text at all.
        assertEquals("", text(manager, R.id.linear_quick_dispatch));
        manager.findViewById(R.id.tv_quick_check).performClick();
        assertEquals(OrderListManageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // 转给外协公司3后，它的调度（角色 4,5）看到外协入口和外协订单的红点
        post("/appApi/ord/1.0/orderCheck", checker, "{\"orderId\":\"" + second + "\",\"state\":20}");
        post("/appApi/ord/1.0/orderToOutCompany", dispatcher, "{\"orderId\":\"" + second + "\",\"outCompanyId\":\"3\",\"outCarType\":\"1\"}");
        loginAs("13700000001");
        final Main2Activity outHelp = openHome();
        // A new home screen is opened for the outside-company dispatcher, so its counts are
        // fetched after the handover.
        waitUntil(() -> drawer(outHelp).equals("管理订单 外协订单* 设置 退出"));
        assertEquals("您有1个外协订单待派车", text(outHelp, R.id.linear_quick_out_help));
    }

    @Test
    public void expiredLoginGoesBackToLogin() throws Exception {
        String token = loginAs("13800000001").getToken();
        // Ending the token on the server while the app keeps it as the saved login produces the
        // expired-login case.
        post("/appApi/auth/1.0/loginOut", token, "{}");
        openHome();
        // The home screen's own request with the ended token clears the cached login. Polling
        // isLogin waits for that before the test checks which page was started.
        waitUntil(() -> !UserInfoCache.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
