/*
 * Covers the profile page, which is reached from the home screen's head image and shows the user's
 * fields loaded from the server. Changes made in wheel pickers and a typed hometown are saved and
 * checked by fetching getUserInfo over HTTP. A camera photo is uploaded as the new head image. The
 * upload is checked by downloading the head URL and comparing its bytes with the file the test
 * wrote.
 */
package com.welnodex.passanger.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.welnodex.passanger.AppTestBase;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.UpdateConstants;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人信息：从首页头像进入，显示并修改年龄、性别、籍贯；拍照更换头像
 */
public class PersonalInfoTest extends AppTestBase {

    /**
     * Reads any TextView's text, including EditText rows such as tv_hometown.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** 点选择器第一列的第 index 项后点完成 */
    private static void pick(Activity page, int rowId, int index) {
        // Clicking the row opens the picker. options1 is its first wheel and tv_finish confirms.
        // idle() lets the chosen value reach the row before the next pick.
        page.findViewById(rowId).performClick();
        ((WheelView) page.findViewById(R.id.options1)).setCurrentItem(index);
        page.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    @Test
    public void headImageOpensProfileWhoseEditsAreSaved() throws Exception {
        Main2Activity home = SettingTest.openHome("13800000001");
        home.findViewById(R.id.image_head).performClick();
        Activity page = followStarted();
        // The fields load from the server after the page opens, so a non-empty age field marks
        // their arrival.
        waitUntil(() -> !text(page, R.id.tv_age).isEmpty());
        assertEquals("男", text(page, R.id.tv_sex));
        assertEquals("28", text(page, R.id.tv_age));
        assertEquals("河北石家庄", text(page, R.id.tv_hometown));
        assertEquals("北京维诺德科技有限公司", text(page, R.id.tv_company));
        assertEquals("", text(page, R.id.tv_job));

        // Index 12 of the age wheel yields the saved age "30", and index 1 of the sex wheel yields
        // the saved sex "2", as the assertions below show.
        pick(page, R.id.linear_age, 12);
        pick(page, R.id.linear_sex, 1);
        ((EditText) page.findViewById(R.id.tv_hometown)).setText("上海");
        // One click on the update button sends all three changes together.
        page.findViewById(R.id.user_center_info_update_btn).performClick();
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject info = post("/appApi/auth/1.0/getUserInfo", UserInfoCache.getInstance().getToken(), "{}")
                .getAsJsonObject("data");
        assertEquals("30", info.get("age").getAsString());
        assertEquals("2", info.get("sex").getAsString());
        assertEquals("上海", info.get("hometown").getAsString());
    }

    @Test
    public void cameraPhotoBecomesTheHeadImage() throws Exception {
        loginAs("13800000001");
        // The camera path is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        page.findViewById(R.id.image_head).performClick();
        // Clicking the head image shows a choice dialog; clickText searches its decor view for the
        // 拍照 option.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // 先申请相机权限，允许后打开相机
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Only the camera permission is requested, and the capture intent is not started until it
        // is granted.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting through the application shadow and then calling onRequestPermissionsResult with
        // GRANTED plays the system's answer. The page then starts the capture intent for a result.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // 相机把照片写到交给它的文件
        File photo = new File(UpdateConstants.headImgUri);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK is delivered for the same capture intent, with no data intent; the photo
        // travels through the file.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // The head URL becomes an http URL once the upload has finished and the cached user info
        // has been updated.
        waitUntil(() -> UserInfoCache.getInstance().getUserInfo().getHeadUrl().startsWith("http"));
        // A blocking GET on the new head URL must return exactly the bytes of the written file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url(UserInfoCache.getInstance().getUserInfo().getHeadUrl()).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);
        // Several dialogs are shown during this flow, so each one is scanned. Only a dialog that
        // is still showing and contains 上传成功 gets its 确定 clicked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("上传成功")) {
                clickText(dialog.getWindow().getDecorView(), "确定");
            }
        }
        // Confirming the success dialog finishes the profile page.
        assertTrue(page.isFinishing());
    }

    /** 点 root 中文字为 text 的控件 */
    private static void clickText(View root, String text) {
        // A depth-first walk that clicks every matching view, not just the first. Buttons match
        // too, since Button extends TextView.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
