package com.alrira.exsuncompany_environmentalprotection.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * <p>描述：双击返回键退出</p>
 * The first back press only shows a hint. A second one within EXIT_INTERVAL milliseconds closes
 * the app: the activity and those below it in the task (the launch screen stays under Home).
 */
public class DoubleClickExitHelper {

    private static final int EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long lastBackTime;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Handles the back key and always consumes it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL) {
            mActivity.finishAffinity();
        } else {
            lastBackTime = now;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
