/*
 * Shrinks photos before upload. A first bounds-only decode reads the size, a power-of-two sample
 * factor brings the longest side to 1280 or less, and the sampled bitmap is rewritten as JPEG.
 */
package com.welnodex.passanger.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnodex.passanger.common.config.UpdateConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩工具
 */
public class BitmapUtils {

    /**
     * 压缩后图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片到上传目录，返回压缩后的路径；压缩失败时返回原路径
     */
    public static String compressImage(String path) {
        // The copy goes to UpdateConstants.fileDir with a compress_ prefix on the file name. If
        // compression fails, the caller still gets a usable path back.
        String destPath = UpdateConstants.fileDir + "compress_" + new File(path).getName();
        return compressImage(path, destPath) ? destPath : path;
    }

    /**
     * 按最长边采样后以JPEG质量80写入destPath
     */
    public static boolean compressImage(String path, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the factor until the longest side fits: a 4000x3000 photo stops at 4 and decodes
        // to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Bounds-only mode has to be turned off again, or the second decode returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap means the file is missing or cannot be decoded as an image.
        if (bitmap == null) {
            return false;
        }
        File destFile = new File(destPath);
        destFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(destFile)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
