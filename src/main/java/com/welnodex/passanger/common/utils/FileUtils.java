/*
 * Turns Uris returned by a picker into filesystem paths. It handles document Uris from the
 * external-storage, downloads and media providers, plain content Uris through the data column, and
 * file Uris. It also reads a whole file into a one-line Base64 string.
 */
package com.welnodex.passanger.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 文件工具：Uri 转路径、文件转 base64
 */
public class FileUtils {

    /**
     * 4.4以上从相册返回的Uri转成文件路径
     */
    public static String getPathuri_19(Context context, Uri uri) {
        // A document Uri carries an id whose layout depends on its authority, so each provider is
        // decoded separately.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                // Example: the id primary:DCIM/a.jpg yields the external storage root plus
                // /DCIM/a.jpg. Ids on any other volume give null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // An id with the raw: prefix already holds an absolute path, so it is returned
                    // with the prefix removed.
                    return docId.substring(4);
                }
                // Numeric ids are row ids in the public downloads table. The isEmpty check is
                // needed because TextUtils.isDigitsOnly returns true for an empty string, which
                // would then fail in Long.parseLong.
                if (!docId.isEmpty() && TextUtils.isDigitsOnly(docId)) {
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                }
                return getDataColumn(context, uri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && docId.contains(":")) {
                // 文档Uri：media 提供者的图片，id 形如 "image:12"
                String id = docId.split(":")[1];
                // Example: the id image:12 queries the images table for _ID = 12 through a bound
                // argument.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            }
            return getDataColumn(context, uri, null, null);
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // Only file Uris and other non-content schemes reach this line; the Uri path is used as
        // the file path.
        return uri.getPath();
    }

    /**
     * Returns the _data column of the first row. It gives null when there is no cursor, no rows,
     * no such column, or any query error. Try-with-resources closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 文件内容转 base64 字符串(不换行)
     */
    public static String getbase64(File file) {
        // Buffers the whole file in memory. readFully throws if the file shrinks while it is being
        // read.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure and an empty file both give an empty string, so callers cannot tell
            // them apart.
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
