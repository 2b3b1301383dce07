/*
 * Builds a camera-capture intent that writes into a photo file named by the caller. The same file
 * can then be read back as a Drawable or replaced by a compressed copy. Every method finds the
 * file through getPhotoFile, so each call has to pass the same name.
 */
package com.welnodex.passanger.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.welnodex.passanger.common.config.UpdateConstants;

import java.io.File;

/**
 * 拍照工具：照片存在 UpdateConstants.fileDir 下，文件名为 name + ".jpg"
 */
public class CameraUtils {

    private static File getPhotoFile(String name) {
        return new File(UpdateConstants.fileDir + name + ".jpg");
    }

    /**
     * 是否已有该权限
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开相机的Intent，照片写入 name 对应的文件
     */
    public static Intent startActivityIntent(String name, Context context) {
        File file = getPhotoFile(name);
        // The camera app writes into this file, so its directory has to exist before the intent is
        // launched.
        file.getParentFile().mkdirs();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.welnodex.passanger.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Gives the camera app temporary read and write access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 读取 name 对应的照片，没有照片或无法解码时返回null
     */
    public static Drawable getDrawable(String name, Context context) {
        File file = getPhotoFile(name);
        if (!file.exists()) {
            return null;
        }
        // Decodes at full size, with no sampling.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 把 path 的图片压缩后存为 name 对应的照片
     */
    public static void compressDrawable(String path, String name, Context context) {
        // Compresses the image at path over the photo file for name. The success flag from
        // BitmapUtils is not passed back to the caller.
        BitmapUtils.compressImage(path, getPhotoFile(name).getAbsolutePath());
    }
}
