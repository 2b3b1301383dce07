/*
 * Runs a self-drive trip on the home screen's personal car panel, for an order dispatched with a
 * car but no driver. openPersonalTab builds the home screen, waits for the personal order and a
 * location, switches tabs and finds the panel inside the fragment with apply type 4; home and
 * panel are then shared by the helpers. slide enters the mileage, supplies a picked photo through
 * an activity result and performs a full drag, and slideToEnd adds the second drag that ending the
 * trip needs. The tests also check refusals for a missing photo and for an order still under
 * review.
 */
package com.welnodex.passanger.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.fragment.CommonApplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人车：首页个人车页显示派给本人自驾的订单，填里程、拍里程表照片，滑动开始、结束行程
 */
public class PersonalCarTest extends AppTestBase {
    /**
     * Both are set by openPersonalTab and used by every helper after it, so each test calls it
     * first.
     */
    private Main2Activity home;
    private View panel;

    /** 审批并只派车辆（乘客自驾）的个人车订单 */
    private static String dispatchedPersonalOrder(UserInfo user) throws Exception {
        // Source 4 makes a personal car order; the dispatch names only a car, so the passenger
        // drives.
        String orderId = passengerOrder(user, 4);
        post("/appApi/ord/1.0/orderCheck", tokenOf("13800000002"), "{\"orderId\":\"" + orderId + "\",\"state\":20}");
        post("/appApi/ord/1.0/orderDispatch", tokenOf("13800000003"), "{\"orderId\":\"" + orderId
                + "\",\"state\":30,\"carId\":\"c1001\"}");
        return orderId;
    }

    /** 打开首页，等个人车订单和定位到达，切到“个人车”页 */
    private void openPersonalTab() throws Exception {
        home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Sliding needs both the order and a location, so the test waits for both.
        waitUntil(() -> home.getmPersonalOrder() != null && home.getLocationLatLng() != null);
        // Moves the clock forward so that delayed work posted during setup runs before the tab
        // switch.
        advance(500);
        ((TabLayout) home.findViewById(R.id.tab_select_use_kind)).getTabAt(1).select();
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Among the fragments, only the one with apply type 4 holds the personal panel.
            if (fragment instanceof CommonApplyFragment && ((CommonApplyFragment) fragment).getApplyType() == 4) {
                panel = fragment.getView().findViewById(R.id.common_personal_root);
            }
        }
    }

    /** 填里程，从相册选一张里程表照片，滑到头 */
    private void slide(String mileage) throws Exception {
        ((EditText) panel.findViewById(R.id.personal_et_km)).setText(mileage);
        panel.findViewById(R.id.iv_personal_take_photo_km).performClick();
        // The photo button opens a chooser dialog, and the album entry starts a pick request.
        clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "odometer.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40×30 PNG written to the cache dir is the picked image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result to the home activity with the file's Uri as data.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        drag();
    }

    /** 一次完整的滑动：按下、滑到头、松手 */
    private void drag() {
        SeekBar bar = panel.findViewById(R.id.personal_layout_seek_start);
        // The panel's own listener is fetched so that start and stop tracking wrap the progress
        // change, as a real touch does.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // 100 is taken as the end of the bar.
        bar.setProgress(100);
        listener.onStopTrackingTouch(bar);
    }

    private static void clickText(Dialog dialog, String text) {
        // Scans only the direct children of the content's first child, clicking every item whose
        // text matches exactly.
        ViewGroup items = (ViewGroup) dialog.findViewById(android.R.id.content);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && text.contentEquals(((TextView) item).getText())) item.performClick();
        }
    }

    private JsonObject detail(UserInfo user, String orderId) throws Exception {
        return post("/appApi/ord/1.0/getOrderDetailByP", user.getToken(), "{\"orderId\":\"" + orderId + "\"}").getAsJsonObject("data");
    }

    private String hint() {
        return ((TextView) panel.findViewById(R.id.personal_seek_hint)).getText().toString();
    }

    /** 开始行程后定位标记已清掉：第一次滑动结束只重新定位，定位到达后再滑一次 */
    private void slideToEnd(String mileage) throws Exception {
        slide(mileage);
        // The first drag after starting only triggers relocating, shown by this toast.
        assertEquals("重新定位中,稍后重试", ShadowToast.getTextOfLatestToast());
        // 100 ms lets the new location arrive before the second drag.
        advance(100);
        drag();
    }

    @Test
    public void startAndEndSelfDriveTrip() throws Exception {
        UserInfo user = loginAs("13800000001");
        String orderId = dispatchedPersonalOrder(user);
        openPersonalTab();
        // After dispatch, the panel shows the state label followed by the order code.
        assertTrue(texts(panel).contains("已派车\n" + detail(user, orderId).get("orderCode").getAsString()));
        slide("1200");
        // Once started, the panel shows the trip running and the entered start mileage in km.
        waitUntil(() -> texts(panel).contains("行程中") && texts(panel).contains("开始里程\n1200km"));
        assertEquals("结束行程", hint());

        slideToEnd("1230");
        // The panel hides once the trip has ended.
        waitUntil(() -> panel.getVisibility() == View.GONE);
        JsonObject order = detail(user, orderId);
        assertEquals(90, order.get("state").getAsInt());
        assertEquals("1230", order.get("endMileage").getAsString());
        // 1230 − 1200 = 30 km, stored as 30000 metres.
        assertEquals(30000, order.get("orderMeters").getAsInt());
        // Both odometer image names are expected to end in .jpg, even though a PNG was picked.
        assertTrue(order.get("startMileageImg").getAsString().endsWith(".jpg") && order.get("endMileageImg").getAsString().endsWith(".jpg"));
    }

    @Test
    public void startWithoutPhotoIsRefused() throws Exception {
        UserInfo user = loginAs("13800000001");
        String orderId = dispatchedPersonalOrder(user);
        openPersonalTab();
        ((EditText) panel.findViewById(R.id.personal_et_km)).setText("1200");
        ((SeekBar) panel.findViewById(R.id.personal_layout_seek_start)).setProgress(100);
        // Only the progress was set, with no photo and no tracking callbacks, and that alone is
        // expected to show the refusal toast.
        assertEquals("请重新选择照片", ShadowToast.getTextOfLatestToast());
        assertEquals("开始行程", hint());
        // State stays at 30, where dispatch left it.
        assertEquals(30, detail(user, orderId).get("state").getAsInt());
    }

    @Test
    public void orderUnderReviewCannotStart() throws Exception {
        UserInfo user = loginAs("13800000001");
        // The order is placed but not approved or dispatched.
        String orderId = passengerOrder(user, 4);
        openPersonalTab();
        ((SeekBar) panel.findViewById(R.id.personal_layout_seek_start)).setProgress(100);
        // Sliding is refused for the order under review.
        assertEquals("订单审核中", ShadowToast.getTextOfLatestToast());
        // The bar springs back to 0 after the refusal.
        assertEquals(0, ((SeekBar) panel.findViewById(R.id.personal_layout_seek_start)).getProgress());
        // The order stays at 10, unchanged since it was placed.
        assertEquals(10, detail(user, orderId).get("state").getAsInt());
    }
}
