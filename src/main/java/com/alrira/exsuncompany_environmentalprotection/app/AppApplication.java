package com.alrira.exsuncompany_environmentalprotection.app;

import android.app.Application;
import android.content.Context;

import com.alrira.exsuncompany_environmentalprotection.utils.PrefsUtils;

/**
 * <p>描述：应用入口，保存全局的Context和偏好设置</p>
 * Both statics are set in onCreate, before any activity or request uses them.
 */
public class AppApplication extends Application {

    private static Context appContext;
    private static PrefsUtils pref;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        pref = new PrefsUtils(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The preferences shared by the whole app (file "config").
     */
    public static PrefsUtils getPref() {
        return pref;
    }
}
