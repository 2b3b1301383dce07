/*
 * Reads package information through the application context, both for the installed app and for an
 * APK file on disk. It also looks up a process name by pid among the running processes.
 */
package com.welnodex.passanger.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.entity.ApkInfo;

import java.util.List;

/**
 * 应用版本和进程信息
 */
public class DeviceUtils {

    /**
     * 当前安装的版本号，读取失败时为0
     */
    public static int getVersionCode() {
        Context context = MyApplication.getInstance();
        try {
            // Flag 0 asks for no extra package data; versionCode is filled in regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 读取安装包文件的版本信息，文件不存在或不是安装包时为null
     */
    public static ApkInfo getApkInfo(String path, Context context) {
        // Parses the archive without installing it. Only versionCode is copied into ApkInfo, where
        // it can be compared with getVersionCode.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            return null;
        }
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setVersionCode(packageInfo.versionCode);
        return apkInfo;
    }

    /**
     * 进程id对应的进程名，找不到时为null
     */
    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, which the check below handles; the loop returns the first entry
        // whose pid matches.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
