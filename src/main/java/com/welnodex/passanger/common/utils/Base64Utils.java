/*
 * Converts strings to and from single-line Base64 through a named charset. An unknown charset name
 * is logged and turns into an empty string.
 */
package com.welnodex.passanger.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码解码，字符串按指定字符集转换
 */
public class Base64Utils {

    public static String encode(String str, String charsetName) {
        try {
            // NO_WRAP leaves out line breaks, so the encoded text stays on one line.
            return Base64.encodeToString(str.getBytes(charsetName), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(e.toString());
            return "";
        }
    }

    public static String decode(String base64, String charsetName) {
        try {
            return new String(Base64.decode(base64, Base64.NO_WRAP), charsetName);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(e.toString());
            return "";
        }
    }
}
