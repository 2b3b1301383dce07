/*
 * Formats timestamps in seconds or milliseconds with SimpleDateFormat, in the device's default
 * time zone. It also pads numbers to two digits and reads a Calendar field from an HH:mm string.
 */
package com.welnodex.passanger.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 秒级时间戳（接口返回的时间）按格式转成字符串
     */
    public static String getStringTime(int seconds, String pattern) {
        // Multiplying by 1000L widens to long first; in int, 1700000000 * 1000 would overflow.
        return getStringTime(seconds * 1000L, pattern);
    }

    /**
     * 毫秒时间戳按格式转成字符串
     */
    public static String getStringTime(long timeMill, String pattern) {
        // Creates a new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMill));
    }

    /**
     * 毫秒时间戳转成"MM月dd日"
     */
    public static String getStringMD(long timeMill) {
        return getStringTime(timeMill, "MM月dd日");
    }

    /**
     * 毫秒时间戳转成"HH:mm"
     */
    public static String getStringHM(long timeMill) {
        return getStringTime(timeMill, "HH:mm");
    }

    /**
     * 当前时间，如"2024年03月07日 09:05:00"
     */
    public static String getNowCN() {
        return getStringTime(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * 小于10的数前面补0，如5转成"05"
     */
    public static String addZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 取"HH:mm"时间中Calendar的某个字段，如Str2Type("23:00", Calendar.HOUR_OF_DAY)为23；无法解析时为0
     */
    public static long Str2Type(String time, int type) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parsed Date falls on 1 January 1970, so only the hour and minute fields carry
            // meaning. The parser and the calendar both use the default time zone, so the hour
            // read back matches the text.
            calendar.setTime(new SimpleDateFormat("HH:mm", Locale.CHINA).parse(time));
        } catch (Exception e) {
            // A parse failure returns 0, the same value a real 00:00 gives for the hour.
            return 0;
        }
        return calendar.get(type);
    }
}
