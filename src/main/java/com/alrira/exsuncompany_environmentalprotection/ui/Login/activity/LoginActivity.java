package com.alrira.exsuncompany_environmentalprotection.ui.Login.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.LoginData;
import com.alrira.exsuncompany_environmentalprotection.ui.Home.HomeActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.contract.LoginContract;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.model.LoginModel;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.presenter.LoginPresenter;
import com.yuyh.library.utils.data.safe.MD5;

/**
 * Description : (登陆页面
 * Log in by phone and SMS code. On success the token, the "login" flag, the phone and the person's
 * name are stored (Splash, Home, Mine and the token interceptor read them) and Home opens. Any
 * error, e.g. a wrong code, shows the server's message and the screen stays.
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    private EditText loginPhone;
    private EditText loginCode;
    private Button getCode;
    private Button loginButton;
    /**
     * The phone the last login request was sent with; stored on success.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        loginPhone = findViewById(R.id.login_phone);
        loginCode = findViewById(R.id.login_code);
        getCode = findViewById(R.id.get_code);
        loginButton = findViewById(R.id.login_button);
    }

    @Override
    protected void initListener() {
        getCode.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                String codePhone = loginPhone.getText().toString().trim();
                // Same sign form as the token refresh, with the phone in place of the token:
                // upper-case MD5 of "k=<key>&t=<phone>&ts=<seconds>".
                long ts = System.currentTimeMillis() / 1000;
                String sign = MD5.md5ToString("k=YOUR_SIGN_KEY&t=" + codePhone + "&ts=" + ts).toUpperCase();
                mPresenter.getVerification(codePhone, ts, sign);
                break;
            case R.id.login_button:
                phone = loginPhone.getText().toString().trim();
                mPresenter.login(phone, loginCode.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void getVerificationSuccess(String verification) {
        toastUtils.showToast(verification);
    }

    @Override
    public void getVerificationError(Throwable e) {
        toastUtils.showToast(e.getMessage());
    }

    @Override
    public void loginSuccess(LoginData.DataBean dataBean) {
        mPref.put("token", dataBean.getToken());
        mPref.put("login", true);
        mPref.put("phone", phone);
        mPref.put("person_name", dataBean.getName());
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void loginError(Throwable e) {
        toastUtils.showToast(e.getMessage());
    }
}
