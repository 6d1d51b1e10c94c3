package com.alrira.exsuncompany_environmentalprotection.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * <p>描述：Toast 工具类</p>
 * showToast always makes a new toast. showSingleToast cancels the one it showed before, so quick
 * repeats do not queue up.
 */
public class ToastUtils {

    private final Context context;
    private Toast singleToast;

    public ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param resId string resource id
     */
    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showSingleToast(int resId) {
        showSingleToast(context.getString(resId));
    }

    public void showSingleToast(String text) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
