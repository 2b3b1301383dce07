/*
 * Formats a date as short relative Chinese text. super.format writes the year, month-day and time
 * patterns separated by spaces. format splits that text, puts a day-period name before the time
 * and keeps only the parts needed: time alone for today, a prefix for one or two days back, a
 * weekday name within the same week, month and day within the year, and the year as well
 * otherwise. The result is finally passed through mFormat, a String.format pattern with one %s.
 */
package com.welnodex.passanger.common.widget;

import android.support.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {
    //固定使用中文区域
    private static Locale locale = Locale.CHINA;
    private static String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static String[] dayPeriodNames = {"中午", "凌晨", "早上", "下午", "晚上"};
    private String mFormat = "%s";

    /**
     * 动态时间显示格式
     *
     * <br>
     * 年：今年就不显示<br>
     * 日：昨天(前天)、本周显示星期、其余显示日期<br>
     * 时：按时段显示凌晨、早上、中午、下午、晚上<br>
     *
     * @param patternYear
     *            年显示格式
     * @param patternMoth
     *            月显示格式
     * @param patternTime
     *            时间显示格式
     */
    public DynamicTimeFormat(String patternYear, String patternMoth, String patternTime) {
        // The patterns are joined with single spaces and format splits on spaces, so no pattern
        // may itself contain a space.
        super(String.format(locale, "%s %s %s", patternYear, patternMoth, patternTime), locale);
    }

    public DynamicTimeFormat() {
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public DynamicTimeFormat(String format) {
        this();
        this.mFormat = format;
    }

    /**
     *
     * @param format      格式化效果
     * @param patternYear 年显示格式
     * @param patternMoth 月显示格式
     * @param patternTime 时间显示格式
     */
    public DynamicTimeFormat(String format, String patternYear, String patternMoth, String patternTime) {
        this(patternYear, patternMoth, patternTime);
        mFormat = format;
    }

    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        StringBuffer stringBuffer = super.format(date, toAppendTo, pos);
        // super.format has just set the inherited calendar to date, so its fields are those of the
        // formatted date.
        Calendar dateTime = calendar;
        Calendar nowTime = Calendar.getInstance();

        int dayPeriod = dateTime.get(Calendar.HOUR_OF_DAY);
        // 12点为中午，其余按每6小时划分时段
        String[] formats = stringBuffer.toString().split(" ");
        // Hour 12 maps to index 0 and other hours to hour/6 + 1, so 0–5 give 1, 6–11 give 2, 13–17
        // give 3 and 18–23 give 4; at 14:30, 14/6 + 1 = 3.
        String time = (dayPeriod == 12 ? dayPeriodNames[0] : dayPeriodNames[dayPeriod / 6 + 1]) + " " + formats[2];
        String monthDate = formats[1] + " " + time;
        String dateWithYear = formats[0] + monthDate;

        // Clears the whole buffer, including anything toAppendTo held before the call.
        stringBuffer.delete(0, stringBuffer.length());

        boolean isSameYear = nowTime.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR);
        if(isSameYear) {
            // Relative words apply only within the same calendar month; a date in the previous
            // month shows month and day even if it was yesterday.
            if (nowTime.get(Calendar.MONTH) == dateTime.get(Calendar.MONTH)) {
                // Future dates give a negative difference and fall to the default case.
                switch (nowTime.get(Calendar.DATE) - dateTime.get(Calendar.DATE)) {
                    case 0:
                        stringBuffer.append(time);
                        break;
                    case 1:
                        stringBuffer.append("昨天 ").append(time);
                        break;
                    case 2:
                        stringBuffer.append("前天 ").append(time);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 在同一周
                        if (dateTime.get(Calendar.WEEK_OF_MONTH) == nowTime.get(Calendar.WEEK_OF_MONTH)) {
                            //周日不显示星期名
                            if (dateTime.get(Calendar.DAY_OF_WEEK) != 1) {
                                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1
                                // indexes weekdayNames.
                                stringBuffer.append(weekdayNames[dateTime.get(Calendar.DAY_OF_WEEK) - 1]).append(' ').append(time);
                            } else {
                                stringBuffer.append(monthDate);
                            }
                        } else {
                            stringBuffer.append(monthDate);
                        }
                        break;
                    default:
                        stringBuffer.append(monthDate);
                        break;
                }
            } else {
                stringBuffer.append(monthDate);
            }
        }else{
            stringBuffer.append(dateWithYear);
        }

        /**
         * 按mFormat包装结果
         */
        int start = stringBuffer.length();
        // The wrapped copy is appended after the plain text, and deleting the plain prefix leaves
        // only the wrapped text.
        stringBuffer.append(String.format(locale, mFormat, stringBuffer.toString()));
        stringBuffer.delete(0, start);
        return stringBuffer;
    }
}
