/*
 * Passes login-screen requests from the view to mModel and sends each result back to mView. For
 * both calls, a value goes to the success callback, a Throwable goes to the error callback, and
 * completion does nothing. Each Subscription is handed to mRxManager when it is created.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Login.presenter;

import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.LoginData;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.contract.LoginContract;

import rx.Subscriber;

/**
 * Description : (登陆界面
 */
public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void getVerification(String phone, long time, String sign) {
        mRxManager.add(mModel.getVerificationData(phone,time,sign).subscribe(new Subscriber<String>() {
            // If the Observable completes without emitting, neither view callback runs, so the
            // view hears nothing in that case.
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                mView.getVerificationError(e);
            }
            @Override
            public void onNext(String verification) {
                mView.getVerificationSuccess(verification);
            }
        }));
    }

    @Override
    public void login(String phone, String code) {
        mRxManager.add(mModel.phoneLoginData(phone,code).subscribe(new Subscriber<LoginData.DataBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                mView.loginError(e);
            }
            @Override
            public void onNext(LoginData.DataBean data) {
                mView.loginSuccess(data);
            }
        }));
    }
}
