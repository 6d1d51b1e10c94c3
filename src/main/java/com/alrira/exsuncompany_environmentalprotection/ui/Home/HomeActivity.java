/*
 * Home screen: five tiles each open another screen, while location, push registration and static
 * data are set up in the background. afterVerifyPermissions starts a single AMap location fix
 * whose listener writes the coordinates into mPref and cache. initView registers for XG push with
 * an uppercased MD5 of the stored phone and creates the back-press helper. getData fetches static
 * data and, on retCode 0, caches districts, targets and sections and stores two keywords in mPref.
 * onDestroy releases the location client, and onKeyDown relies on the helper created in initView.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Home;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BasePermissonActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity.AttentionActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.BaseData.BaseDataActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.MineActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Statistic.StatisticActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.DoubleClickExitHelper;
import com.alrira.exsuncompany_environmentalprotection.widget.badgeview.BadgeTextView;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.yuyh.library.utils.StatusBarUtil;
import com.yuyh.library.utils.data.safe.MD5;

import java.util.ArrayList;

/*        首页
 * */
public class HomeActivity extends BasePermissonActivity {
    private static final String TAG = "tag";
    @Bind(R.id.monitoring)
    TextView monitoring;
    @Bind(R.id.statistics)
    TextView statistics;
    @Bind(R.id.attention)
    BadgeTextView attention;
    @Bind(R.id.mine)
    TextView mine;
    @Bind(R.id.bases_data)
    TextView basesData;

    /**
     * Created in initView; onKeyDown dereferences it on every back press, so initView must have
     * run first.
     */
    private DoubleClickExitHelper doubleClickExitHelper;

    /**
     * Stays null until the first successful fix and keeps the last good value when a later fix
     * fails.
     */
    public LatLng latLng;
    /**
     * districts and targets start empty and are replaced by the lists in a retCode 0 response;
     * sections stays null until then.
     */
    private ArrayList<StaticData.DataBean.DistrictsBean> districts = new ArrayList<>();
    private ArrayList<StaticData.DataBean.TargetsBean> targets = new ArrayList<>();
    private ArrayList<Integer> sections;


//        地图定位

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Holds the latest non-null callback result, including failed ones.
     */
    private AMapLocation mAMapLocation = null;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

    }

    @Override
    protected String[] setNeedPermissions() {
        // Fills the inherited needPermissions field as well as returning it: coarse and fine
        // location plus external storage read and write.
        needPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        return needPermissions;
    }

    @Override
    protected void afterVerifyPermissions() {
        // Location is only started from here, so no fix is requested before this override runs.
        initLocation();
    }

    private void initLocation() {
        // Built on the application context rather than on the activity itself.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // Option and listener are set before startLocation, so the first result uses these
        // settings and reaches locationListener.
        locationClient.startLocation();
    }

    //默认的定位参数
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(20 * 1000);//设置定位间隔为20秒

        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false); //设置不等待wifi刷新
        // setLocationProtocol is called on the class, not on mOption, so the HTTP choice is not
        // tied to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        return mOption;
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result only logs; mAMapLocation and latLng keep their previous values.
            if (amapLocation != null) {
                mAMapLocation = amapLocation;
                StringBuffer sb = new StringBuffer();
                // Error code 0 means a valid fix. For latitude 30.5 the string "30.5" goes into
                // mPref under "lat", and a LocationBean with both values goes into cache under
                // "latlng".
                if (amapLocation.getErrorCode() == 0) {
                    double lati = amapLocation.getLatitude();
                    double lon = amapLocation.getLongitude();
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    mPref.put("lat", "" + lati);
                    mPref.put("long", "" + lon);

                    ReqTarget.LocationBean location = new ReqTarget.LocationBean();
                    location.setLat(latLng.latitude);
                    location.setLng(latLng.longitude);
                    cache.put("latlng", location);
                    Log.e("HomeActivity", "onLocationChanged(AppApplication.java:199)" + "经度：" + latLng.latitude + "纬度：" + latLng.longitude);
                } else {
                    // On failure latLng is not cleared, so the log shows the last good fix if
                    // there was one.
                    if (latLng != null) {
                        Log.e("HomeActivity", "onLocationChanged(AppApplication.java:199)" + "经度：" + latLng.latitude + "纬度：" + latLng.longitude);
                    }
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
            } else {
                Log.e("HomeActivity", "onLocationChanged(AppApplication.java:199)" + "经度：" + "纬度：");
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void setStartAnim() {
        overridePendingTransition(R.anim.home_activity_ani_enter,
                R.anim.activity_ani_exist);
    }

    @Override
    public void initView() {
//    获取手机号的md5 值
        String phone = mPref.get("phone", "");
        // The push account is the MD5 of the phone stored in mPref, uppercased.
        String pushAccount = MD5.md5ToString(phone).toUpperCase();

        //注册信鸽
        XGPushManager.registerPush(getApplicationContext(), pushAccount, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });

        doubleClickExitHelper = new DoubleClickExitHelper(this);


        // The attention badge starts hidden.
        attention.setBadgeShown(false);

    }

    @Override
    protected void initListener() {
        // All five tiles use this activity as their click listener; onWidgetClick tells them apart
        // by view id.
        monitoring.setOnClickListener(this);
        statistics.setOnClickListener(this);
        attention.setOnClickListener(this);
        mine.setOnClickListener(this);
        basesData.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void getData(ApiService service) {
        // The returned subscription is kept in the inherited subscription field.
        subscription = service.getStaticData()
                .compose(RxSchedulers.<StaticData>io_main())
                .subscribe(new RxSubscriber<StaticData>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(StaticData staticData) {
                        // retCode picks the branch. With 0 the data is cached, with 1002 the user
                        // is sent to login, and with 4 getRefreshToken is called and nothing is
                        // cached. Any other code shows the loading-failed toast.
                        switch (staticData.getRetCode()) {
                            case 0:
                                StaticData.DataBean data = staticData.getData();
                                // These casts require the response to hold ArrayList instances;
                                // any other List implementation throws ClassCastException here.
                                districts = (ArrayList<StaticData.DataBean.DistrictsBean>) data.getDistricts();
                                targets = (ArrayList<StaticData.DataBean.TargetsBean>) data.getTargets();
                                sections = (ArrayList<Integer>) data.getSections();
                                StaticData.DataBean.KeywordsBean keywords = data.getKeywords();
                                // k1 is stored under "woking_cars" and k2 under "cars", exactly as
                                // spelled.
                                mPref.put("woking_cars", keywords.getK1());
                                mPref.put("cars", keywords.getK2());

                                // sections is cached under "color_class", not "sections".
                                cache.put("districts", districts);
                                cache.put("targets", targets);
                                cache.put("color_class", sections);

                                break;
                            case 1002:
                                toastUtils.showToast(R.string.no_login);
                                startActivity(LoginActivity.class);
                                break;
                            case 4:
                                getRefreshToken();
                                break;
                            default:
                                toastUtils.showToast(R.string.loading_failed);
                                break;
                        }
                    }
                });

    }

    @Override
    public void onWidgetClick(View view) {
        // An id outside the five tiles falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.bases_data://基础数据
                startActivity(BaseDataActivity.class);
                break;
            case R.id.monitoring://我的监控
                startActivity(MonitorActivity.class);
                break;
            case R.id.statistics://数据统计
                startActivity(StatisticActivity.class);
                break;
            case R.id.attention://我的关注
                startActivity(AttentionActivity.class);
                break;
            case R.id.mine://我的设置
                startActivity(MineActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setStatusBar() {
        // Sets the status bar to the app's green colour resource.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.green));
    }

    @Override
    public void setFinishAnim() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here: the client holds locationListener, and through it this activity.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes to the helper, whose return value decides whether the event is
        // consumed; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ?
                doubleClickExitHelper.onKeyDown(keyCode, event) :
                super.onKeyDown(keyCode, event);

    }
}
