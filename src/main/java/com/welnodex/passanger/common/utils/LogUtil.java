/*
 * Wraps android.util.Log so each call is dropped unless the message is non-empty, the global
 * SHOW_LOG switch is on and the flag for that level is on. Messages that pass are written under a
 * tag built from the stack frame of whoever called the public log method, so callers never pass a
 * tag themselves. The switches are public static fields read on every call, so changing them at
 * runtime affects the next call.
 */
package com.welnodex.passanger.common.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Prefixed to every tag with a colon; set it to null or empty to log the bare caller tag.
     */
    public static String MODULE_NAME = "app";

    public static boolean SHOW_LOG = true;

    public static boolean DEBUG_VERBOSE = true;
    public static boolean DEBUG_D = true;
    public static boolean DEBUG_INFO = true;
    public static boolean DEBUG_WARN = true;
    public static boolean DEBUG_ERROR = true;
    public static boolean DEBUG_ASSERT = true;
    public static boolean DEBUG_WTF = true;

    /**
     * Only flips the master switch; the per-level flags keep their values, so a level that is off
     * stays off after setDebugMode(true).
     */
    public static void setDebugMode(boolean showLog) {
        LogUtil.SHOW_LOG = showLog;
    }

    public static void v(String msg) {
        // A null or empty message is dropped silently; every overload makes the same check, so a
        // throwable passed with an empty message is not logged either.
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_VERBOSE) {
            Log.v(buildCallerTag(), msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_VERBOSE) {
            Log.v(buildCallerTag(), msg, tr);
        }
    }

    public static void d(String msg) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_D) {
            Log.d(buildCallerTag(), msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_D) {
            Log.d(buildCallerTag(), msg, tr);
        }
    }

    public static void i(String msg) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_INFO) {
            Log.i(buildCallerTag(), msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_INFO) {
            Log.i(buildCallerTag(), msg, tr);
        }
    }

    public static void w(String msg) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_WARN) {
            Log.w(buildCallerTag(), msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_WARN) {
            Log.w(buildCallerTag(), msg, tr);
        }
    }

    public static void e(String msg) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_ERROR) {
            Log.e(buildCallerTag(), msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_ERROR) {
            Log.e(buildCallerTag(), msg, tr);
        }
    }

    public static void wtf(String msg) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_WTF) {
            Log.wtf(buildCallerTag(), msg);
        }
    }

    public static void wtf(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg) && SHOW_LOG && DEBUG_WTF) {
            Log.wtf(buildCallerTag(), msg, tr);
        }
    }

    // Builds a tag from the calling class, method and line number
    private static String buildCallerTag() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 counts on the call depth: the runtime's own frames, this method and exactly one
        // LogUtil log method sit above the caller, so reaching buildCallerTag through any extra
        // helper would tag the wrong frame.
        StackTraceElement callerElement = elements[4];
        String className = callerElement.getClassName();
        // Keeps the text after the last dot; with no dot, lastIndexOf gives -1 and the whole name
        // stays, and nested classes keep their $ part.
        className = className.substring(className.lastIndexOf(".") + 1);//simple_name
        String callerTag = String.format("%s.%s(L:%d)",
                className,
                callerElement.getMethodName(),
                callerElement.getLineNumber()
        );
        if (!TextUtils.isEmpty(MODULE_NAME)) {
            callerTag = MODULE_NAME + ":" + callerTag;
        }
        return callerTag;
    }
}
