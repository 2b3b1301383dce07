/*
 * Turns objects into JSON, and JSON into typed lists or maps, with one shared Gson instance; Gson
 * allows sharing an instance across threads.
 */
package com.welnodex.passanger.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 对象与json字符串互转
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toStr(Object object) {
        return gson.toJson(object);
    }

    /**
     * 字符串为空时返回null
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        // getParameterized builds List<clazz> at runtime, so elements come back as clazz instead
        // of generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * 值为JsonElement：数字toString原样（如2），字符串toString带引号（如"a"，调用处去掉引号）
     */
    public static Map<String, Object> toMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, JsonElement>>() {
        }.getType());
    }
}
