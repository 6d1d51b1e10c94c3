package com.yuyh.library.utils.log;

import android.util.Log;

/**
 * Replacement for the com.yuyh utility library's logger, which no registry serves:
 * writes to logcat under the tag "LogUtils".
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
