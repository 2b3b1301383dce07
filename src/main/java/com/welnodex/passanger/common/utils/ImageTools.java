/*
 * Deletes one image file if it exists; the result of delete is not checked.
 */
package com.welnodex.passanger.common.utils;

import java.io.File;

/**
 * 图片文件工具
 */
public class ImageTools {

    /**
     * 删除指定路径的照片，拍照前先删掉旧照片
     */
    public static void deleteAllPhoto(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
