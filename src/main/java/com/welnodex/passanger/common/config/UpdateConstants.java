/*
 * Holds external-storage paths and names for the downloaded APK and for uploaded head images. All
 * paths are built once, when the class initializes.
 */
package com.welnodex.passanger.common.config;

import android.os.Environment;

public class UpdateConstants {
    //目标文件存储的文件夹路径
    public static final String DEST_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
    //目标文件存储的文件名
    public static String DEST_FILE_NAME = "welnodex_p.apk";
    //下拉状态栏通知的标题
    public static String NOTIFY_CONTENT_TITLE = "应用正在下载";

    //文件上传时使用到
    public static  String fileDir = Environment.getExternalStorageDirectory() + "/welnodex_p/";
    public static  String headName = "head";
    /**
     * Built once at class init as fileDir + "head" + ".jpg"; later changes to the non-final
     * fileDir or headName do not change this value.
     */
    public static final String headImgUri = fileDir + headName + ".jpg";
}
