package com.tencent.bugly.beta;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the Bugly upgrade SDK (a remote upgrade service that cannot be reached here): the
 * check always finds that the installed version is the newest, and says so in a toast when the
 * user asked for the check (manual and not silent).
 */
public class Beta {

    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (!isManual || isSilence) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(applicationContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The app never hands this SDK a context, so the running application is taken from
     * ActivityThread.currentApplication(), a hidden but long-stable framework method.
     */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
