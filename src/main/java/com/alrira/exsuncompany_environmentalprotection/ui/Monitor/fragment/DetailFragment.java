/*
 * Shows the detail page for one monitored target and loads its figures from the API and a chart
 * into a WebView. It also lets the user follow or unfollow that target. The target arrives as a
 * Serializable MarkerObject in the fragment arguments. Loading starts in doBusiness if the
 * fragment is already visible, or later in setUserVisibleHint once views exist and no data has
 * arrived. Both paths read the marker, put it in the activity cache, adapt the layout and call
 * getData. getData cancels the activity's stored subscription and sends one request, and each
 * handler hides the spinner and branches on retCode.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseDialogFragment;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionAddData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionCancelData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetDetailData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.PreWarnListActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Statistic.RankingActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.MyWebView;
import com.alrira.exsuncompany_environmentalprotection.widget.YxSwipeRefreshLayout;
import com.alrira.exsuncompany_environmentalprotection.widget.badgeview.BadgeTextView;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.yuyh.library.utils.DateUtils;
import com.yuyh.library.utils.DimenUtils;
import com.yuyh.library.utils.log.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle hooks such as initView, initListener, doBusiness and onWidgetClick, and members like
 * mActivity, apiService and startActivity, are not declared here and come from BaseDialogFragment.
 */
public class DetailFragment extends BaseDialogFragment {

    /**
     * 返回结果
     */
    private static final int RESULT_OK = 1;
    /**
     * 获取详情
     */
    private static final int GET_DETAIL = 0;

    /**
     * 关注
     */
    private static final int ADD_ATT = 1;
    /**
     * 取消关注
     */
    private static final int CANCEL_ATTEN = 2;
    /**
     * Cache key for the current marker; the follow button handler reads the marker back from
     * mActivity.cache under this key.
     */
    private static final String MARKER_OBJECT = "marker_object";
    private TextView titleRightText;
    private TextView titleCenterText;
    private LinearLayout mTodayData;
    private LinearLayout mCarsAndPm;
    private TextView mTextviewPm;
    private LinearLayout mWorkingNums;




    /**
     * Argument key holding the MarkerObject; getMarkerObject reads it and immediately calls
     * getTarget on it, so the argument must be present.
     */
    public static final String BUNDLE = "detail_bundle";
    /**
     * Extra written as 0 into the default result intent set by doBusiness.
     */
    public static final String IS_TURN = "is_turn";
    private TargetDetailData.DataBean data;
    private BadgeTextView mNumVehicleFlow;
    private TextView mTvVehicleFlow;
    private TextView mTvPart;
    private TextView mTvRanking;
    private TextView mTvPoint;
    private TextView mTvPointAddress;
    private RelativeLayout mLayoutVehicle;
    private TextView mTvVehicle;
    private TextView mTvVehicleNum;
    private LinearLayout mLayoutPm;
    private TextView mTvPm2;
    private TextView mTvPm10;
    private TextView mTvConcentration;
    private RelativeLayout mLayoutFloat;
    private TextView mTvUnearthedNum;
    private TextView mTvUnearthed;
    private TextView mTvUnearthedPart;
    private TextView mTvStartNum;
    private TextView mTvStart;
    private TextView mTvStartPart;
    private TextView mTvUnearthedVehicleNum;
    private TextView mTvUnearthedVehicle;
    private TextView mTvUnearthedVehiclePart;
    private TextView mTvAbsorptiveNum;
    private TextView mTvAbsorptive;
    private TextView mTvAbsorptivePart;
    private MyWebView mWebview;
    private boolean isfollow;
    /**
     * id and target are copied from the last successful detail response and stay 0 until one
     * arrives; the ranking and prewarn clicks read them.
     */
    private int id;
    private int target;
    public static final int NO_DO = 0;
    private LinearLayout mUnearthedCarNum;
    private LinearLayout mUnloadCarNum;
    private ScrollView mScroll;
    private YxSwipeRefreshLayout mSwipeLayout;
    /**
     * Half-hour slot text rebuilt by getTimePeriod before each detail request and shown in mTvPart
     * by getSuccess.
     */
    private String timePeriod;
    /**
     * Seconds left until the next half-hour mark, computed in getTimePeriod; at minute 45 it is
     * (60-45)*60 = 900.
     */
    private int cacheTime;
    private LinearLayout mLinearLyPm;
    private TextView mTodayDataNow;
    /**
     * Target and id of the control point linked to a target of type 3, 4 or 5, taken from the
     * response; the PM row click sends them to DetailListActivity, and they keep their previous
     * values (0 at first) for targets 1 and 2.
     */
    private int controlPointTarget;
    private int controlPointTargetId;

    /**
     * The args bundle must carry a MarkerObject under BUNDLE for getMarkerObject to read.
     */
    public static DetailFragment newInstance(Bundle args) {
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(args);
        return detailFragment;
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Looks up the fixed views only; the title views are found later in doBusiness through
        // getView.
        mScroll = (ScrollView) view.findViewById(R.id.fragment_scroll);
        mNumVehicleFlow = (BadgeTextView) view.findViewById(R.id.num_vehicle_flow);
        mTvVehicleFlow = (TextView) view.findViewById(R.id.tv_vehicle_flow);
        mTvPart = (TextView) view.findViewById(R.id.tv_part);

        mTvRanking = (TextView) view.findViewById(R.id.tv_ranking);

        mTvPoint = (TextView) view.findViewById(R.id.tv_point);
        mTvPointAddress = (TextView) view.findViewById(R.id.tv_point_address);
        mLayoutVehicle = (RelativeLayout) view.findViewById(R.id.layout_vehicle);
        mTvVehicle = (TextView) view.findViewById(R.id.tv_vehicle);
        mTvVehicleNum = (TextView) view.findViewById(R.id.tv_vehicle_num);
        mLayoutPm = (LinearLayout) view.findViewById(R.id.layout_pm);
        mTvPm2 = (TextView) view.findViewById(R.id.tv_pm2);
        mTvPm10 = (TextView) view.findViewById(R.id.tv_pm10);
        mTvConcentration = (TextView) view.findViewById(R.id.tv_concentration);
        mLayoutFloat = (RelativeLayout) view.findViewById(R.id.layout_float);
        mTvUnearthedNum = (TextView) view.findViewById(R.id.tv_unearthed_num);
        mTvUnearthed = (TextView) view.findViewById(R.id.tv_unearthed);
        mTvUnearthedPart = (TextView) view.findViewById(R.id.tv_unearthed_part);
        mTvStartNum = (TextView) view.findViewById(R.id.tv_start_num);
        mTvStart = (TextView) view.findViewById(R.id.tv_start);
        mTvStartPart = (TextView) view.findViewById(R.id.tv_start_part);
        mTvUnearthedVehicleNum = (TextView) view.findViewById(R.id.tv_unearthed_vehicle_num);
        mTvUnearthedVehicle = (TextView) view.findViewById(R.id.tv_unearthed_vehicle);
        mTvUnearthedVehiclePart = (TextView) view.findViewById(R.id.tv_unearthed_vehicle_part);
        mTvAbsorptiveNum = (TextView) view.findViewById(R.id.tv_unload_num);
        mTvAbsorptive = (TextView) view.findViewById(R.id.tv_absorptive);
        mTvAbsorptivePart = (TextView) view.findViewById(R.id.tv_absorptive_part);
        mWebview = (MyWebView) view.findViewById(R.id.webview);

        mUnearthedCarNum = (LinearLayout) view.findViewById(R.id.unearthed_car_num);
        mUnloadCarNum = (LinearLayout) view.findViewById(R.id.unload_car_num);
        mTodayData = (LinearLayout) view.findViewById(R.id.today_data);

        mCarsAndPm = (LinearLayout) view.findViewById(R.id.cars_and_pm);
        mTextviewPm = (TextView) view.findViewById(R.id.textview_pm);

        mTodyPrewar = (TextView) view.findViewById(R.id.today_prewarn);

        mSwipeLayout = (YxSwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mWorkingNums = (LinearLayout) view.findViewById(R.id.working_nums);
        mLinearLyPm = (LinearLayout) view.findViewById(R.id.linear_ly_pm);

        mTodayDataNow = (TextView) view.findViewById(R.id.today_data_now);
    }

    @Override
    protected void initListener() {
        // All four clicks go to onWidgetClick; the follow button is registered in doBusiness right
        // after it is looked up.
        mTvRanking.setOnClickListener(this);
        mTodyPrewar.setOnClickListener(this);
        mTextviewPm.setOnClickListener(this);
        mLinearLyPm.setOnClickListener(this);
    }

    /**
     * isInit turns true at the end of doBusiness and isGetData turns true in getSuccess; together
     * they keep setUserVisibleHint from loading before views exist or reloading after a successful
     * load.
     */
    private boolean isInit = false;
    boolean isGetData = false;

    @Override
    public void doBusiness(final Context context) {
        //关注按钮的初始化，找到viewById
        titleRightText = (TextView) getView(R.id.title_right_text);
        titleCenterText = (TextView) getView(R.id.title_center_text);

        titleRightText.setOnClickListener(this);
        // loadWebView loads local HTML chart pages from assets into this WebView with these
        // settings.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBlockNetworkImage(false);
        mWebview.getSettings().setAppCacheEnabled(true);

        // getMarkerObject must run first because it fills the markerObject field that the cache,
        // changeUi and getData then use; if the page is not yet visible, setUserVisibleHint does
        // the same work later.
        if (getUserVisibleHint()) {
            getMarkerObject();
            mActivity.cache.put(MARKER_OBJECT, markerObject);
            changeUi(markerObject);
            getData(apiService);
        }

        isInit = true;
        // Pull to refresh runs the full getData, so the time slot, the detail request and the
        // chart page are all redone.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DetailFragment.this.getData(apiService);
            }
        });

        // Default result with IS_TURN 0; addSuccess and cancelSuccess later replace it with an
        // intent carrying a follow flag.
        Intent intent = new Intent();
        intent.putExtra(IS_TURN, 0);
        mActivity.setResult(RESULT_OK, intent);

    }


    /**
     * 获取时间段
     */
    private void getTimePeriod() {

        // Example: at 14:45 the header reads up to 14:45, minute ≥ 30 gives "14:00~14:30" and
        // cacheTime 900; at 14:10 the previous hour is used, giving "13:30~14:00" and cacheTime
        // 1200. Taking the hour from a time one hour back keeps midnight right: at 00:10 the slot
        // is "23:30~00:00".
        long currentTime = System.currentTimeMillis();
        long hourBefore = System.currentTimeMillis() - HOUR_MILLIS;
        String currentHour = DateUtils.format(currentTime, "HH");
        String hourBeforeTime = DateUtils.format(hourBefore, "HH");
        String currentMin = DateUtils.format(currentTime, "mm");

        mTodayDataNow.setText("今日数据（00:00-"+currentHour+":"+currentMin+")");

        // The two-digit strings parse as plain numbers, so "09" becomes 9.
        int minCurrent = Integer.parseInt(currentMin);
        int hourCurrent = Integer.parseInt(currentHour);

        // Between them the two branches cover every minute from 0 to 59.
        if (minCurrent > 30 || minCurrent == 30) {
            timePeriod = currentHour + ":00" + "~" + currentHour + ":30";
            cacheTime = (60 - minCurrent) * 60;
        } else if (minCurrent < 30 || minCurrent == 0) {
            timePeriod = hourBeforeTime + ":30" + "~" + currentHour + ":00";
            cacheTime = (30 - minCurrent) * 60;
        }
    }

    /**
     * One hour in milliseconds, 3,600,000, used to find the previous hour's "HH" text.
     */
    private long HOUR_MILLIS = 60 * 60 * 1000;

    private MarkerObject markerObject;

    /**
     * Also stores the argument marker in the markerObject field; targets 1 to 5 each pick a title
     * string, and any other value leaves the title text unchanged while still making it visible.
     */
    private void getMarkerObject() {
        markerObject = (MarkerObject) getArguments().getSerializable(BUNDLE);
        // This local target is separate from the target field, which is filled only from the
        // detail response.
        int target = markerObject.getTarget();
        switch (target) {
            case 1:
                titleCenterText.setText(getString(R.string.country_detail));
                break;
            case 2:
                titleCenterText.setText(getString(R.string.city_detail));
                break;
            case 3:
                titleCenterText.setText(getString(R.string.site_detail));
                break;
            case 4:
                titleCenterText.setText(getString(R.string.unload_detail));
                break;
            case 5:
                titleCenterText.setText(getString(R.string.line_detail));
                break;
        }
        titleCenterText.setVisibility(View.VISIBLE);
    }

    /**
     * 根据目标切换UI
     */
    private void changeUi(MarkerObject markerObject) {
        // Targets 1 and 2 shrink the cars and PM row to 54dp and hide the control point name.
        // Targets 3 and 4 show the vehicle and PM layouts and hide the car count rows, with the
        // unearthed label depending on the target. Target 5 hides the whole today data block.
        if (markerObject != null) {
            int target = markerObject.getTarget();
            switch (target) {
                case 1:
                case 2:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCarsAndPm.getLayoutParams();
                    layoutParams.height = DimenUtils.dpToPxInt(54);
                    mTextviewPm.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    mLayoutVehicle.setVisibility(View.VISIBLE);
                    mUnearthedCarNum.setVisibility(View.GONE);
                    mUnloadCarNum.setVisibility(View.GONE);
                    mLayoutPm.setVisibility(View.VISIBLE);
                    mWorkingNums.setVisibility(View.GONE);
                    if (target == 3) {
                        mTvUnearthed.setText("出土量");
                    } else {
                        mTvUnearthed.setText("消纳量");
                    }
                    mTvStartPart.setText("(辆)");
                    break;
                case 5:
                    mTodayData.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isInit && !isGetData) {
            getMarkerObject();
            mActivity.cache.put(MARKER_OBJECT, markerObject);
            changeUi(markerObject);
            getData(apiService);
        }
    }

    @Override
    public void onWidgetClick(View view) {

        switch (view.getId()) {
            case R.id.tv_ranking:
                JumpToRankingActivity();
                break;
            case R.id.today_prewarn:
                MarkerObject markerObject = new MarkerObject();
                // Sends the id and target of the last detail response to PreWarnListActivity under
                // "pre_bundle".
                if (id != -1 && target != -1) {
                    markerObject.setTargetId(id);
                    markerObject.setTarget(target);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("pre_bundle", markerObject);
                startActivity(PreWarnListActivity.class, bundle);
                break;
            case R.id.linear_ly_pm:

                /**
                 * 把Ids传递给list
                 */
                List<MarkerObject> markerObjects = new ArrayList<>();
                MarkerObject controlMarker = new MarkerObject();
                controlMarker.setTarget(controlPointTarget);
                controlMarker.setTargetId(controlPointTargetId);
                markerObjects.add(controlMarker);
                Bundle controlBundle = new Bundle();
                controlBundle.putSerializable("bundle",(Serializable) markerObjects);
                startActivity(DetailListActivity.class, controlBundle);
                break;
            case R.id.title_right_text:

                // The marker is read from the activity cache that doBusiness or setUserVisibleHint
                // filled. The button text set by followState decides between cancelling and
                // adding.
                MarkerObject cachedMarkerObject = (MarkerObject) mActivity.cache.getAsObject(MARKER_OBJECT);

                if (titleRightText.getText().toString().trim().equals("已关注")) {
                    cancelAttention(apiService, cachedMarkerObject);
                } else {
                    getData(apiService, ADD_ATT, cachedMarkerObject);
                }

                break;


        }

    }

    /**
     * Maps target 1 to 5 to page_type 3, 11, 5, 7 and 9 with a matching type label, and always
     * sends u_date_type 1; with any other target, such as 0 before data arrives, only u_date_type
     * is sent.
     */
    private void JumpToRankingActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("u_date_type", 1);
        if (target == 1) {
            bundle.putInt("page_type", 3);
            bundle.putString("type", "国控点车次数");
        } else if (target == 2) {
            bundle.putInt("page_type", 11);
            bundle.putString("type", "市控点车次数");
        } else if (target == 3) {
            bundle.putInt("page_type", 5);
            bundle.putString("type", "工地车次数");
        } else if (target == 4) {
            bundle.putInt("page_type", 7);
            bundle.putString("type", "消纳点车次数");
        } else if (target == 5) {
            bundle.putInt("page_type", 9);
            bundle.putString("type", "线路车次数");
        }

        startActivity(RankingActivity.class, bundle);
    }

    @Override
    public void getData(ApiService apiService) {
        getTimePeriod();

        getData(apiService, GET_DETAIL, markerObject);
    }


    private void getData(ApiService apiService, int requestCode, MarkerObject markerObject) {
        // Cancels whatever request the activity last stored in subscription, so a refresh or
        // follow click drops a request still in flight. The spinner is then shown for every
        // request type, and each response handler hides it again.
        mActivity.unsubscribe();

        mSwipeLayout.setRefreshing(true);

        if (requestCode == GET_DETAIL && markerObject != null) {
            // The chart page is loaded at the same time as the detail request and does not wait
            // for its result.
            getDetail(markerObject);
            loadWebView(markerObject.getTarget(), markerObject.getTargetId());
        } else if (requestCode == ADD_ATT && markerObject != null) {
            addAtten(markerObject);
        } else if (requestCode == CANCEL_ATTEN && markerObject != null) {
            cancelAttention(apiService, markerObject);
        }
    }

    private void getDetail(MarkerObject markerObject) {
        // Stored in mActivity.subscription so the next getData can cancel it. retCode 0 fills the
        // page, 1002 opens the login screen and 4 refreshes the token; any other code only hides
        // the spinner.
        mActivity.subscription = apiService.getTargetDetail(
                markerObject.getTarget(),
                markerObject.getTargetId())
                .compose(RxSchedulers.<TargetDetailData>io_main())
                .subscribe(new RxSubscriber<TargetDetailData>(mActivity) {
                    @Override
                    public void onNext(TargetDetailData targetDetailData) {
                        mSwipeLayout.setRefreshing(false);

                        super.onNext(targetDetailData);
                        int retCode = targetDetailData.getRetCode();
                        switch (retCode) {
                            case 0:
                                getSuccess(targetDetailData);
                                break;
                            case 1002:
                                mActivity.toastUtils.showToast(R.string.no_login);
                                startActivity(LoginActivity.class);
                                break;
                            case 4:
                                getRefreshToken();
                                break;
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeLayout.setRefreshing(false);
                        mActivity.toastUtils.showToast(R.string.error_please_pullrefresh);
                    }
                });
    }

    /**
     * 增加关注
     */
    private void addAtten(MarkerObject markerObject) {
        // Same code branching as getDetail, but 0 switches the button to followed and reports the
        // change, and any unlisted code or error shows attention_failed.
        mActivity.subscription = apiService.addAttention(markerObject)
                .compose(RxSchedulers.<AttentionAddData>io_main())
                .subscribe(new RxSubscriber<AttentionAddData>(mActivity) {
                    @Override
                    public void onNext(AttentionAddData attentionAddData) {
                        mSwipeLayout.setRefreshing(false);

                        super.onNext(attentionAddData);
                        int retCode = attentionAddData.getRetCode();
                        switch (retCode) {
                            case 0:
                                addSuccess(attentionAddData);

                                mActivity.toastUtils.showToast(R.string.attention_success);
                                break;
                            case 1002:
                                mActivity.toastUtils.showToast(R.string.no_login);
                                startActivity(LoginActivity.class);
                                break;
                            case 4:
                                getRefreshToken();
                                break;
                            default:
                                mActivity.toastUtils.showToast(R.string.attention_failed);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeLayout.setRefreshing(false);
                        mActivity.toastUtils.showToast(R.string.attention_failed);
                    }
                });

    }


    private void cancelAttention(ApiService apiService, MarkerObject markerObject) {
        // Also reached directly from the follow button; on code 0 the result and button state are
        // reset, and errors go to RxSubscriber's own onError after the spinner is hidden.
        mActivity.subscription = apiService.cancelAttention(markerObject)
                .compose(RxSchedulers.<AttentionCancelData>io_main())
                .subscribe(new RxSubscriber<AttentionCancelData>(mActivity) {
                    @Override
                    public void onNext(AttentionCancelData attentionCancelData) {
                        mSwipeLayout.setRefreshing(false);

                        super.onNext(attentionCancelData);
                        int retCode = attentionCancelData.getRetCode();
                        switch (retCode) {
                            case 0:
                                mActivity.toastUtils.showToast(R.string.cancel_success);
                                cancelSuccess();
                                unFollowState();

                                break;
                            case 1002:
                                mActivity.toastUtils.showToast(R.string.no_login);
                                startActivity(LoginActivity.class);
                                break;
                            case 4:
                                getRefreshToken();
                                break;
                            default:
                                mActivity.toastUtils.showToast(R.string.loading_failed);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeLayout.setRefreshing(false);

                        super.onError(e);
                    }
                });
    }

    private void loadWebView(int target, int targetId) {

        // The token stored in preferences under "token" (empty by default) goes into the asset
        // page query with the target and id. Targets 3 and 4 share a page and differ only in
        // uEchartPage 1 or 0. Other targets load nothing, so the previous page stays.
        String newToken = mActivity.mPref.get("token", "");

        switch (target) {
            case 1:
            case 2:
                mWebview.loadUrl("file:///android_asset/echarts.html?uTarget=" + target + "&oToken=" + newToken+"&uTargetID="+targetId);
                break;
            case 3:
                mWebview.loadUrl("file:///android_asset/echarts_simple_chart.html?uTarget=" + target + "&oToken=" + newToken+"&uTargetID="+targetId+"&uEchartPage=1");
                break;
            case 4:
                mWebview.loadUrl("file:///android_asset/echarts_simple_chart.html?uTarget=" + target + "&oToken=" + newToken+"&uTargetID="+targetId+"&uEchartPage=0");
                break;
            case 5:
                mWebview.loadUrl("file:///android_asset/echarts_simple_all.html?uTarget=" + target + "&oToken=" + newToken + "&uTargetID=" + targetId);
                break;
        }


    }

    private void getSuccess(TargetDetailData targetDetailData) {

        // Marks the load as done so later visibility changes do not request again.
        isGetData = true;

        data = targetDetailData.getData();

        // Overwrites the target and id fields used by the ranking and prewarn clicks.
        target = data.getTarget();

        id = data.getId();

        LogUtils.e("data:" + data);

        isfollow = data.isIsfollow();

        // Label texts come from preferences, with fixed defaults when the keys are absent.
        mTvVehicleFlow.setText(mActivity.mPref.get("woking_cars", "运营车次数"));
        mTvVehicle.setText(mActivity.mPref.get("cars", "运营车辆数"));

        int carflow = data.getCarflow();
        int carflowRank = data.getCarflowRank();
        int cube = data.getCube();
        int vehicleCount = data.getVehicleCount();
        int unearthVehicles = data.getUnearthVehicles();
        int unloadVehicles = data.getUnloadVehicles();

        // Targets 3 to 5 show the PM and AQI readings of their linked control point and remember
        // its id and target for the PM row click; targets 1 and 2 show their own readings.
        if (target == 3 || target == 4 || target == 5) {
            TargetDetailData.DataBean.ControlPointBean controlPoint = data.getControlPoint();
            String name = controlPoint.getName();

            /**
             * list开始查看的Id和Target
             */
            controlPointTargetId = controlPoint.getId();
            controlPointTarget = controlPoint.getTarget();
            mTextviewPm.setText(name);
            mTvPm2.setText("" + data.getControlPoint().getPM25());
            mTvPm10.setText("" + data.getControlPoint().getPM10());
            mTvConcentration.setText("" + data.getControlPoint().getAQI());

        } else {
            mTvPm2.setText(data.getPM25() + "");
            mTvPm10.setText(data.getPM10() + "");
            mTvConcentration.setText(data.getAQI() + "");
        }


        boolean isAlarm = data.isIsAlarm();
        final TargetDetailData.DataBean.AlarmTipBean alarmTip = data.getAlarmTip();

        // For carflow 12 the text is "12次"; the span covers only the last character and sets it to
        // 35 pixels, since the int constructor of AbsoluteSizeSpan takes pixels.
        SpannableString spanStringTwoSection = new SpannableString(carflow + "次");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(35);
        spanStringTwoSection.setSpan(sizeSpan, spanStringTwoSection.length() - 1, spanStringTwoSection.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mNumVehicleFlow.setText(spanStringTwoSection);

        mTvPart.setText(timePeriod);

        // With no vehicle trips a no-ranking label replaces the rank number.
        if (carflow == 0) {
            mTvRanking.setText("暂无排名 >");
        } else {
            mTvRanking.setText("排名第" + carflowRank + " >");
        }

        mTvVehicleNum.setText(vehicleCount + "");
        mTvUnearthedNum.setText(cube + "");
        mTvUnearthedVehicleNum.setText(unearthVehicles + "");
        mTvAbsorptiveNum.setText(unloadVehicles + "");

        // The badge on the trip count follows the alarm flag of the response.
        mNumVehicleFlow.setBadgeShown(isAlarm);

        // The prewarn line joins the tip's create time, alarm value and setting value, and is
        // hidden when the response has no tip.
        if (alarmTip != null) {

            mTodyPrewar.setVisibility(View.VISIBLE);
            mTodyPrewar.setText(alarmTip.getCreateTime() + "车流量值为" + alarmTip.getAlarmValue() + "，超出了您设置的预警值" + alarmTip.getSettingValue());
        } else {
            mTodyPrewar.setVisibility(View.GONE);
        }


        // Targets 1 and 2 show the site count here, targets 3 and 4 the vehicle count, and target
        // 5 leaves the field unchanged.
        if (target == 1 || target == 2) {
            mTvStartNum.setText(data.getSiteCount() + "");
        } else if (target == 3 || target == 4) {
            mTvStartNum.setText(vehicleCount + "");
        }

        // The follow button gets its state from the response and is made visible only after a
        // successful load.
        if (isfollow) {

            followState();

        } else {
            unFollowState();
        }

        titleRightText.setVisibility(View.VISIBLE);
        mTvPoint.setText(data.getName());

        // Chooses the title icon by target; target 5 also hides the float layout.
        int imgIcon = 0;
        if (target == 1) {
            imgIcon = R.mipmap.followed_details_objectone_icon;
        } else if (target == 2) {
            imgIcon = R.mipmap.details_monitoring_objectfour_small_icon;
        } else if (target == 3) {
            imgIcon = R.mipmap.followed_details_objecttwo_icon;
        } else if (target == 4) {
            imgIcon = R.mipmap.followed_details_objectthree_icon;
        } else if (target == 5) {
            imgIcon = R.mipmap.details_monitoring_objectfive_small_icon;
            mLayoutFloat.setVisibility(View.GONE);
        }

        MyAppUtil.setTextDrawable(mTvPoint, mActivity, imgIcon, 1, DimenUtils.dpToPxInt(5));

        mTvPointAddress.setText(data.getAddress());
        mScroll.setVisibility(View.VISIBLE);


    }

    /**
     * The unfollowed look, also set after a successful cancel.
     */
    private void unFollowState() {
        titleRightText.setText("未关注");
        titleRightText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        MyAppUtil.setTextDrawable(titleRightText, mActivity, R.mipmap.details_attention_icon_nor, 2, DimenUtils.dpToPxInt(5));
    }

    /**
     * The text set here is what onWidgetClick compares to choose cancel over add.
     */
    private void followState() {
        titleRightText.setText("已关注");
        titleRightText.setTextColor(getResources().getColor(R.color.color_787b84));
        MyAppUtil.setTextDrawable(titleRightText, mActivity, R.mipmap.monitorlist_attention_icon_sel, 2, DimenUtils.dpToPxInt(5));
    }

    /**
     * Sets the follow extra to true in the result and the attention_flag preference to true.
     */
    private void addSuccess(AttentionAddData attentionAddData) {
        attentionAddData.getData();

        followState();

        Intent intent = new Intent();
        intent.putExtra("follow", true);
        mActivity.setResult(RESULT_OK, intent);
        mActivity.mPref.put("attention_flag", true);

    }

    /**
     * Sets the follow extra to false, while attention_flag is set to true as in addSuccess, so the
     * flag only records that a change happened and the extra gives its direction.
     */
    private void cancelSuccess() {

        Intent intent = new Intent();
        intent.putExtra("follow", false);
        mActivity.setResult(RESULT_OK, intent);
        mActivity.mPref.put("attention_flag", true);

    }


    /**
     * Assigned in initView and filled or hidden by getSuccess depending on the alarm tip.
     */
    private TextView mTodyPrewar;
}
