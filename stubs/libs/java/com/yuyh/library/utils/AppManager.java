package com.yuyh.library.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Replacement for the com.yuyh utility library's activity stack, which no registry serves: the
 * base activity adds itself in onCreate and removes itself in onDestroy, and screens ask whether
 * the home screen is still there.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * 入栈（onCreate）
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈（onDestroy）
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * True when an instance of cls is on the stack and not finishing, i.e. the user can still
     * come back to it.
     */
    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when an instance of cls is on the stack at all (created and not yet destroyed), even if
     * it is already finishing.
     */
    public boolean isInActivityTask(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
