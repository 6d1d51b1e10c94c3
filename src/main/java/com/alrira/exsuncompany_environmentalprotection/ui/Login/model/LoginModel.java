/*
 * Asks apiService for a phone verification code or a phone login, and hands each result back as an
 * Observable to the login screen. Each response is mapped by BaseModel.HttpResultFunc and composed
 * with RxSchedulers.io_main before the caller subscribes.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Login.model;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.LoginData;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.contract.LoginContract;

import rx.Observable;

/**
 * Description : (登陆页面
 */
public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<String> getVerificationData(String phone, long time, String sign) {
        // time and sign go to getPhoneCode unchanged; the model does not build or check either
        // one.
        return apiService.getPhoneCode(phone,time,sign).map(new BaseModel.HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main());
    }
    @Override
    public Observable<LoginData.DataBean> phoneLoginData(String phone, String code) {
        return apiService.phoneLogin(phone,code).map(new BaseModel.HttpResultFunc<LoginData.DataBean>())
                .compose(RxSchedulers.<LoginData.DataBean>io_main());
    }
}
