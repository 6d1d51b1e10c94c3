/*
 * RxJava subscriber tied to a BaseActivity: it closes the activity's dialog when a value arrives
 * or the stream fails, and shows a short loading-error toast on failure; completion does nothing.
 */
package com.alrira.exsuncompany_environmentalprotection.widget.interfaces;

import android.widget.Toast;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;

import rx.Subscriber;

/**
 * <p>描述：封装一个Subscriber，在收到结果或请求出错以后取消dialog</p>
 */
public class RxSubscriber<T> extends Subscriber<T> {
    private BaseActivity mActivity;
    public RxSubscriber(BaseActivity baseActivity) {
        this.mActivity = baseActivity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        Toast.makeText(AppApplication.getAppContext(), R.string.loading_error,Toast.LENGTH_SHORT).show();
        mActivity.dismissDialog(mActivity);
    }

    @Override
    public void onNext(T t) {
        // Runs on each emitted item, so a stream with several items calls dismissDialog once per
        // item.
        mActivity.dismissDialog(mActivity);
    }
}
