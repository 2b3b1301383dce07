/*
 * Generic wrapper around every API reply: a status code, a success flag, two messages and a typed
 * data payload.
 */
package com.welnodex.passanger.mvp.http.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 接口返回的统一外层：{"code":200,"success":true,"msg":"ok","codeMsg":"ok","data":...}
 */
public class BaseResponse<T> {
    private int code;
    private boolean success;
    private String msg;
    private String codeMsg;
    private T data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public T getData() {
        return data;
    }

    /**
     * data为对象时转成JsonObject，否则返回null
     */
    public JsonObject getJsonData() {
        if (data == null) {
            return null;
        }
        // Reserializes data into a Gson tree; a list or primitive payload becomes a JSON array or
        // primitive, so null is returned, just as it is for missing data.
        JsonElement element = new Gson().toJsonTree(data);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
