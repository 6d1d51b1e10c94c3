package com.yuyh.library.utils;

/**
 * Replacement for the com.yuyh utility library's string helper, which no registry serves.
 */
public class StringUtils {

    /**
     * null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
