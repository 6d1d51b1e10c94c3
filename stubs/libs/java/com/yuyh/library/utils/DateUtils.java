package com.yuyh.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Replacement for the com.yuyh utility library's date helper, which no registry serves:
 * formats epoch milliseconds in the default time zone.
 */
public class DateUtils {

    /**
     * e.g. format(millis, "yyyy-MM-dd")
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }
}
