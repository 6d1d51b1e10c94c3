/*
 * Shows a splash screen and, if a non-empty token is stored, fetches static data from the API and
 * saves it. A successful response saves districts, targets and colour sections in the cache and
 * two keyword values in preferences. In parallel, a Timer opens HomeActivity or LoginActivity two
 * seconds later according to the stored login flag. The fetch and the timer are not coordinated,
 * so navigation can happen before the response arrives. onDestroy cancels the timer.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Welcome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Home.HomeActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {


    /**
     * districts and targets start as empty lists and are replaced by the response lists; sections
     * stays null until a response with retCode 0.
     */
    private ArrayList<StaticData.DataBean.DistrictsBean> districts = new ArrayList<>();
    private ArrayList<StaticData.DataBean.TargetsBean> targets = new ArrayList<>();
    private ArrayList<Integer> sections;
    private Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setStartAnim() {

    }

    @Override
    public void setFinishAnim() {
        Log.e("SplashActivity","setFinishAnim(SplashActivity.java:62)");
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a token there is no fetch; the cache is left unchanged and only the timed
        // navigation happens.
        String token = mPref.get("token", "");
        if (!TextUtils.isEmpty(token)){
            getData(apiService);
        }
        timer = new Timer();
        // run executes on the Timer's own thread, and the login flag is read when the task fires,
        // so a change made during the wait is seen.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (AppApplication.getPref().get("login", false)) {
                    startActivity(HomeActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        };
        // Fires once, 2000 ms after scheduling.
        timer.schedule(task, 2000);

    }

    @Override
    protected void getData(ApiService apiService) {
        // The subscription is kept in the inherited subscription field.
        subscription =
                apiService.getStaticData()
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<StaticData>(SplashActivity.this) {


                            @Override
                            public void onNext(StaticData staticData) {
                                // Only retCode 0 is handled; any other code writes nothing to
                                // preferences or the cache.
                                if (staticData.getRetCode() == 0) {
                                    StaticData.DataBean data = staticData.getData();
                                    districts = (ArrayList<StaticData.DataBean.DistrictsBean>) data.getDistricts();
                                    targets  = (ArrayList<StaticData.DataBean.TargetsBean>) data.getTargets();
                                    sections = (ArrayList<Integer>) data.getSections();
                                    StaticData.DataBean.KeywordsBean keywords = data.getKeywords();
                                    // K1 is stored under "woking_cars" and K2 under "cars", and
                                    // the three lists are cached under "districts", "targets" and
                                    // "color_class".
                                    mPref.put("woking_cars",keywords.getK1());
                                    mPref.put("cars",keywords.getK2());
                                    cache.put("districts",districts);
                                    cache.put("targets",targets);
                                    cache.put("color_class",sections);
                                }
                            }
                        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * The timer's task does not fire after this, and its thread ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Not calling super means Back does nothing during the splash delay.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
