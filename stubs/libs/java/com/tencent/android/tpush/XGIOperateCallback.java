package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK (a remote push service that cannot be reached here): the answer to
 * a push registration.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
