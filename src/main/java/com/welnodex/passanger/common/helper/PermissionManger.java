/*
 * Runs a listener once a group of runtime permissions is held. If all are already granted, the
 * listener is called at once; otherwise the system is asked and the listener is stored under a
 * fresh request code. The hosting Activity has to pass its permission result to
 * onRequestPermissionsResult, which calls the listener only when every requested permission was
 * granted.
 */
package com.welnodex.passanger.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限：已有权限时直接回调，否则申请，在 onRequestPermissionsResult 全部通过后回调
 */
public class PermissionManger {

    /**
     * 定位权限的类型
     */
    private static final String TYPE_LOCATION = "1";

    /**
     * Incremented before each request, so the first request uses 101 and each pending request gets
     * its own code.
     */
    private static int requestCode = 100;
    /**
     * Pending requests keyed by code; an entry is removed as soon as its result arrives.
     */
    private static SparseArray<PendingRequest> pendingRequests = new SparseArray<>();

    public interface HasPermissionListener {
        void onHasPermission(String permissionType);
    }

    private static class PendingRequest {
        String permissionType;
        HasPermissionListener listener;

        PendingRequest(String permissionType, HasPermissionListener listener) {
            this.permissionType = permissionType;
            this.listener = listener;
        }
    }

    /**
     * 应用启动时需要的权限：定位(类型"1")
     */
    public static void checkAllPermissionsForAPP(Activity activity, HasPermissionListener listener) {
        checkPermission(activity, TYPE_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, listener);
    }

    public static void checkPermission(Activity activity, String permissionType, String[] permissions,
                                       HasPermissionListener listener) {
        boolean granted = true;
        // Every permission must be granted; one missing permission sends the whole array to the
        // request dialog.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onHasPermission(permissionType);
        } else {
            requestCode++;
            pendingRequests.put(requestCode, new PendingRequest(permissionType, listener));
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request = pendingRequests.get(requestCode);
        // Codes not issued here, such as requests made by other code, are ignored.
        if (request == null) {
            return;
        }
        // Removed before the results are checked, so a denied request leaves no entry behind.
        pendingRequests.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result array, as when the request is interrupted, gives no callback.
        if (grantResults.length > 0) {
            request.listener.onHasPermission(request.permissionType);
        }
    }
}
