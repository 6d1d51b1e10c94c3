/*
 * Shows a settings screen with a title, the app's version name and the stored person name in the
 * title's right text. It routes taps to warning settings, warning messages, an upgrade check,
 * logout or back. initListener makes this activity the click listener of five bound views, and
 * onWidgetClick branches on the tapped view's id. Logout resets login state in mPref and empties
 * cache. onDestroy reopens HomeActivity when none is open.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Home.HomeActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.tencent.bugly.beta.Beta;
import com.yuyh.library.utils.AppManager;

public class MineActivity extends BaseActivity {

    @Bind(R.id.title_back_iv)
    LinearLayout titleBackIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.exit_login)
    TextView exitLogin;
    @Bind(R.id.warn_setting)
    TextView warnSetting;
    @Bind(R.id.checking)
    TextView checking;
    @Bind(R.id.warn_msg)
    TextView warnMsg;
    @Bind(R.id.layout_check)
    RelativeLayout layoutCheck;
    @Bind(R.id.current_code)
    TextView currentCode;
    @Bind(R.id.title_right_text)
    TextView titleRightText;

    @Override
    protected void initPresenter() {

    }


    @Override
    public int getLayoutId() {
        // This layout must contain every id the ViewBinder looks up.
        return R.layout.activity_mine;
    }

    @Override
    public void initView() {
        // The version label joins fixed text with the name from MyAppUtil.getAppVersionName().
        titleCenterText.setText("系统设置");
        String versionName = MyAppUtil.getAppVersionName();
        currentCode.setText("当前版本为:" + versionName);

        // The person name defaults to an empty string, so the right title text is made visible but
        // stays blank when no name is stored.
        String person_name = mPref.get("person_name", "");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setTextSize(14);
        titleRightText.setTextColor(getResources().getColor(R.color.color_787b84));
        titleRightText.setText(person_name);
    }

    @Override
    protected void initListener() {
        // Only these five views get this activity as click listener; checking and currentCode get
        // none here.
        titleBackIv.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
        warnSetting.setOnClickListener(this);
        warnMsg.setOnClickListener(this);
        layoutCheck.setOnClickListener(this);

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.warn_setting:
                startActivity(AlertedActivity.class);
                break;
            case R.id.warn_msg:
                startActivity(PreWarnListActivity.class);
                break;
            case R.id.layout_check:
                // Asks the Bugly upgrade module to check for a newer version, passing the flags
                // true and false.
                Beta.checkUpgrade(true, false);
                break;
            case R.id.exit_login:
                // Logout resets the login flag and token in preferences and empties the whole
                // cache before LoginActivity opens.
                mPref.put("login", false);
                mPref.put("token", "");
                cache.clear();
                startActivity(LoginActivity.class);
                break;
            case R.id.title_back_iv:
                // Back only finishes; onDestroy then decides whether HomeActivity must be started.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When this screen is destroyed and AppManager reports no open HomeActivity, one is
        // started, so leaving settings still leads to the home screen.
        if (!AppManager.getAppManager().isOpenActivity(HomeActivity.class))
            startActivity(HomeActivity.class);
    }
}
