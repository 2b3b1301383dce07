/*
 * Parses a JSON string into one object of the given class, using a shared Gson instance.
 */
package com.welnodex.passanger.common.utils;

import com.google.gson.Gson;

/**
 * json字符串转对象
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 字符串为空时返回null
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
