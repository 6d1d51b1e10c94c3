package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK (a remote push service that cannot be reached here): registration
 * records the account and answers onSuccess on the main thread with a new device token. No push
 * message ever arrives.
 */
public class XGPushManager {

    private static String account;

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        XGPushManager.account = account;
        final String token = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
