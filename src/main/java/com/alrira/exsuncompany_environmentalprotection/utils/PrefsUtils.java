package com.alrira.exsuncompany_environmentalprotection.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>描述：SharedPreferences 的简单封装，只存取 String 和 boolean</p>
 * Writes use apply(): the new value is visible to the next get at once and reaches the disk later.
 */
public class PrefsUtils {

    private final SharedPreferences sp;

    public PrefsUtils(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
