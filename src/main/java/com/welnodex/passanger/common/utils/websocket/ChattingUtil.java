package com.welnodex.passanger.common.utils.websocket;

import android.content.Context;

/**
 * Static entry points only; the class holds no fields or state.
 */
public class ChattingUtil {

    public static void init() {

    }

    public static void run(Context mContext) {

    }

    public static void stop(Context mContext) {
    }

    public static void send(String targetName, String message) {

    }


}
