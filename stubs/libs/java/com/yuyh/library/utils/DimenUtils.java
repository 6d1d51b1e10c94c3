package com.yuyh.library.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Replacement for the com.yuyh utility library's size helper, which no registry serves:
 * dp and sp to pixels from the system display metrics.
 */
public class DimenUtils {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * dpToPx rounded to the nearest pixel.
     */
    public static int dpToPxInt(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
