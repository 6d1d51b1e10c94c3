/*
 * Login contract for the MVP layers, covering a phone verification-code step and a phone login
 * step. View has a success and an error callback for each step. Model exposes each step as an
 * Observable, and the abstract Presenter, typed on this Model and View through BasePresenter,
 * declares one method per step.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Login.contract;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BasePresenter;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseView;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.LoginData;

import rx.Observable;

public interface LoginContract {
    /**
     *  对于经常使用的关于UI的方法可以定义到BaseView中
     *  */
    interface View extends BaseView{
        /**
         * Receives the verification as a String, the same type Model.getVerificationData emits.
         */
        void getVerificationSuccess(String verification);

        void getVerificationError(Throwable e);


        /**
         * Receives the same DataBean type that Model.phoneLoginData emits.
         */
        void loginSuccess(LoginData.DataBean dataBean);

        void loginError(Throwable e);
    }


    /**
     *  Model层定义接口，外部只需关心model返回的数据，无需关心内部细节
     * */
    interface Model extends BaseModel{
        /**
         * Takes phone, time and sign as they stand and emits the verification as a String.
         */
        Observable<String> getVerificationData(String phone, long time, String sign);

        Observable<LoginData.DataBean> phoneLoginData(String phone, String verification);


    }

    /**
     *  Presenter 逻辑的
     * */
    abstract  class Presenter extends BasePresenter<Model,View> {



        /**
         * Takes the same phone, time and sign parameters as Model.getVerificationData.
         */
        public abstract void getVerification(String phone, long time, String sign);
        /**
         * Takes the same phone and verification parameters as Model.phoneLoginData.
         */
        public abstract void login(String phone, String verification);



    }



}
