/*
 * Formats dates with SimpleDateFormat under Locale.CHINA and converts between Date and
 * whole-second Unix timestamps.
 */
package com.evnetro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String dateFormatToString(Date date, String pattern) {
        // A new formatter is created on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 日期转时间戳（单位秒）
     */
    public static int dateToTimestampS(Date date) {
        // Milliseconds are truncated to whole seconds, so 1500 ms gives 1.
        return (int) (date.getTime() / 1000);
    }

    /**
     * 时间戳（单位秒）转日期
     */
    public static Date timestampSToDate(int timestampS) {
        // The 1000L literal makes the multiplication long, so it does not overflow int.
        return new Date(timestampS * 1000L);
    }
}
