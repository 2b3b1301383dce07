/*
 * Robolectric tests for the version-update flow: each test publishes a version through the test
 * server's admin endpoint, opens the home screen and checks the update dialog, the download
 * service, the saved package and the install intent. The @Before method grants storage and
 * location permissions, clears any earlier package at the download path and logs in, so every test
 * starts with no downloaded file. offerAndDownload presses the dialog's confirm button and then
 * runs DownLoadService by hand, because Robolectric only records started services. shown returns
 * the latest dialog of a given type among those the shadow has recorded.
 */
package com.welnodex.passanger;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welnodex.passanger.common.config.UpdateConstants;
import com.welnodex.passanger.common.utils.DeviceUtils;
import com.welnodex.passanger.common.widget.UpdateDialog;
import com.welnodex.passanger.downloadmanager.DownLoadService;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 版本更新：服务器发布新版本后首页提示更新，下载安装包并打开安装
 */
public class UpdateTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private File apk;

    @Before
    public void phoneWithDownloadFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // 在 AppTestBase 固定外部存储目录之后才读取下载路径
        apk = new File(UpdateConstants.DEST_FILE_DIR + UpdateConstants.DEST_FILE_NAME);
        // The directory must exist for the download to save into it, and the old package is
        // removed so that the length and exists checks below only see this test's download.
        new File(UpdateConstants.DEST_FILE_DIR).mkdirs();
        apk.delete();
        loginAs("13800000001");
    }

    /** 首页弹出的更新对话框，点“去下载”后启动下载服务 */
    private UpdateDialog offerAndDownload() throws Exception {
        HomeTest.openHome();
        // The update dialog appears only after the home screen's version check returns, so poll
        // for it before fetching it.
        waitUntil(() -> shown(UpdateDialog.class) != null);
        UpdateDialog dialog = shown(UpdateDialog.class);
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may be started before the download service, so skip queued start intents
        // until the one for DownLoadService; the loop relies on that service having been started.
        while (!service.getComponent().getClassName().equals(DownLoadService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // Build the service with the recorded intent and deliver one start command (flags 0, start
        // id 1), which begins the real download.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        return dialog;
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        // forceUpdate 1 makes the dialog non-cancelable with its cancel button hidden, which the
        // next asserts check.
        post("/admin/publishVersion", null, "{\"versionCode\":2,\"version\":\"1.2\",\"forceUpdate\":1,\"content\":\"修复已知问题\"}");
        final UpdateDialog dialog = offerAndDownload();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复已知问题"));

        // 下载完成：打开安装，强制更新的对话框回来并可去安装
        waitUntil(() -> dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("已下载,去安装"));
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("1.2 (2)", new BufferedReader(new InputStreamReader(zip.getInputStream(zip.getEntry("assets/version.txt")), "UTF-8")).readLine());
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the app's file provider authority rather than at a raw file
        // path.
        assertEquals("com.welnodex.passanger.provider", install.getData().getAuthority());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        // No forceUpdate is sent, so the dialog is expected to be cancelable with a visible cancel
        // button.
        post("/admin/publishVersion", null, "{\"content\":\"新版本\"}");
        UpdateDialog dialog = offerAndDownload();
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        // 下载进行中（主线程尚未收到进度）点下载对话框的“取消”
        long end = System.currentTimeMillis() + 10000;
        // Poll for up to 10 seconds until the first bytes are written, so that cancel arrives
        // while the download is still running.
        while (apk.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shown(AlertDialog.class).findViewById(R.id.tv_cancel).performClick();
        Thread.sleep(500);// 给下载线程时间把结果交到主线程
        idle();
        // A cancelled download leaves no partial file and starts no install activity.
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadThatCannotBeSavedOrRestartedLeavesNoNotification() throws Exception {
        post("/admin/publishVersion", null, "{\"content\":\"新版本\"}");
        // Removing the now empty directory means the download cannot save its file.
        new File(UpdateConstants.DEST_FILE_DIR).delete();
        offerAndDownload();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1000 is posted while the download runs and must disappear once the save
        // fails.
        assertNotNull(shadowOf(notifications).getNotification(1000));
        waitUntil(() -> shadowOf(notifications).getNotification(1000) == null);
        // 进程被杀后系统重启服务，不带 intent
        Robolectric.buildService(DownLoadService.class).create().get().onStartCommand(null, 0, 2);
        assertNull(shadowOf(notifications).getNotification(1000));
    }

    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        // Publishing the installed versionCode itself, even with forceUpdate, should not trigger
        // an offer.
        post("/admin/publishVersion", null, "{\"versionCode\":" + DeviceUtils.getVersionCode() + ",\"forceUpdate\":1}");
        Main2Activity home = HomeTest.openHome();
        // The private updateManager field becomes non-null once the version check has run, so
        // waiting for it makes the missing dialog a real result and not just an early check.
        Field manager = Main2Activity.class.getDeclaredField("updateManager");
        manager.setAccessible(true);
        waitUntil(() -> manager.get(home) != null);
        assertNull(shown(UpdateDialog.class));
    }

    /** 最后弹出的某类对话框（其间还有加载中的对话框） */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // All recorded dialogs are scanned and the last match wins, because loading dialogs are
        // shown in between.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = type.cast(dialog);
            }
        }
        return found;
    }
}
