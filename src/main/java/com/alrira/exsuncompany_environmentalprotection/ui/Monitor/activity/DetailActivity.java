/*
 * Shows the detail screen for one marker passed in the launch bundle. It fetches the marker's
 * detail to learn whether the marker is followed, shows that state in the title bar's right text,
 * and lets a tap on that text send a follow request. initData reads the marker; doBusiness sends
 * the detail request through getData(ApiService) and loads a local chart page into the WebView;
 * the private getData subscribes to the chosen request and dispatches on retCode. The GET_NUM and
 * ADD_NUM counters and the isfollow flag are state shared by the response handlers, the retry
 * selector and the click handler.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionAddData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetDetailData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.yuyh.library.utils.DimenUtils;
import com.yuyh.library.utils.log.LogUtils;

/**
 * 详情页面
 */

public class DetailActivity extends BaseActivity {

    /**
     * Bundle key under which the MarkerObject is expected; FROM_WEB is the key for a string that
     * initData stores in fromWhere.
     */
    public static final String FROM_WHERE = "from_where";
    public static final String FROM_WEB = "from_web";
    /**
     * Request codes for the private getData: GET_DETAIL asks for the marker's detail, ADD_ATT asks
     * to follow the marker.
     */
    private static final int GET_DETAIL = 0;
    private static final int ADD_ATT = 1;
    @Bind(R.id.num_vehicle_flow)
    TextView numVehicleFlow;
    @Bind(R.id.tv_ranking)
    TextView tvRanking;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.tv_point_address)
    TextView tvPointAddress;
    @Bind(R.id.tv_vehicle_num)
    TextView tvVehicleNum;
    @Bind(R.id.tv_pm2)
    TextView tvPm2;
    @Bind(R.id.tv_pm10)
    TextView tvPm10;
    @Bind(R.id.tv_concentration)
    TextView tvConcentration;
    @Bind(R.id.tv_unearthed_num)
    TextView tvUnearthedNum;
    @Bind(R.id.tv_start_num)
    TextView tvStartNum;
    @Bind(R.id.tv_unearthed_vehicle_num)
    TextView tvUnearthedVehicleNum;
    @Bind(R.id.tv_absorptive_num)
    TextView tvAbsorptiveNum;
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_back_iv)
    LinearLayout titleBackIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Copies of the marker's ids taken in initData; they stay 0 when no marker was passed.
     */
    private int targetId;
    private int target;
    /**
     * Whether the marker is followed. The detail response and a successful follow set it, and the
     * click handler reads it to block a second follow request.
     */
    private boolean isfollow;
    private String fromWhere;
    /**
     * These count how many times each request came back with retCode 4 since it was last sent
     * again. getData(ApiService) reads them to decide which request to send again, and zeroes the
     * one it picks.
     */
    private int GET_NUM = 0;
    private int ADD_NUM = 0;
    private MarkerObject markerObject;
    @Bind(R.id.layout_float)
    RelativeLayout layoutFloat;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {
        fromWhere = bundle.getString(FROM_WEB);//来自网页端
        markerObject = (MarkerObject) bundle.get(FROM_WHERE);
        if (markerObject != null) {
            targetId = markerObject.getTargetId();
            target = markerObject.getTarget();
            LogUtils.e("targetId:" + targetId + ";target:" + target);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initView() {
        // Sets translate_in for this screen's entry and no animation (0) for the screen being
        // covered.
        overridePendingTransition(R.anim.translate_in, 0);
        titleLeftText.setText("返回");
        // INVISIBLE hides the centre title but, unlike GONE, still reserves its space in the
        // layout.
        titleCenterText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        titleBackIv.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context context) {
        // With both counters at 0, getData(ApiService) picks the detail request, and it is sent
        // before the chart page starts loading.
        getData(apiService);
        // JavaScript has to be enabled before loadUrl for scripts in the asset page to run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/echarts.html");
    }

    @Override
    protected void getData(ApiService apiService) {
        // Because && binds tighter than ||, the first branch holds exactly when ADD_NUM is 0,
        // whatever GET_NUM is. Example: GET_NUM 1 and ADD_NUM 0 resends the detail request;
        // GET_NUM 0 and ADD_NUM 1 resends the follow request; both at 1 sends nothing and leaves
        // both counts unchanged.
        if (ADD_NUM == 0 && GET_NUM == 0 || GET_NUM > 0 && ADD_NUM == 0) {
            // The counter is zeroed before the request goes out, so a further retCode 4 on the
            // resent request counts from 1 again.
            GET_NUM = 0;
            getData(apiService, GET_DETAIL, markerObject);
        } else if (ADD_NUM > 0 && GET_NUM == 0) {
            ADD_NUM = 0;
            getData(apiService, ADD_ATT, markerObject);
        }
    }

    /**
     * Shared sender for both request kinds. The result is stored in the inherited subscription
     * field, and each response handler reacts to retCode with success handling, a counter
     * increment plus token refresh, or a login redirect.
     */
    private void getData(ApiService apiService, int requestCode, MarkerObject markerObject) {

        // Without a marker no request is sent, so no loading dialog is shown either.
        if (markerObject != null) showDialog(mContext, getString(R.string.loading));
        // Runs before subscription is reassigned below, so the previous request's subscription is
        // handled before its reference is replaced.
        unsubscribe();
        // Both branches require a marker. A requestCode other than the two constants shows the
        // dialog but sends nothing.
        if (requestCode == GET_DETAIL && markerObject != null) {
            subscription = apiService.getTargetDetail(markerObject.getTarget(), markerObject.getTargetId())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<TargetDetailData>(this) {
                        @Override
                        public void onNext(TargetDetailData targetDetailData) {
                            // The dialog is dismissed before retCode is read, so it closes for
                            // every code, including those the switch ignores.
                            dismissDialog(mContext);
                            super.onNext(targetDetailData);
                            int retCode = targetDetailData.getRetCode();
                            // Codes other than 0, 4 and 1002 match no case, so the title bar stays
                            // as it was.
                            switch (retCode) {
                                case 0:
                                    getSuccess(targetDetailData);
                                    break;
                                case 4:
                                    // token expired: refresh it, then retry
                                    GET_NUM++;
                                    // The raised GET_NUM is what makes getData(ApiService) choose
                                    // the detail request the next time it runs.
                                    getRefreshToken();
                                    break;
                                case 1002:
                                    toastUtils.showToast(R.string.no_login);
                                    // This screen is not finished here, so it stays beneath
                                    // LoginActivity.
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dismissing here as well means a failed request does not leave the
                            // loading dialog showing.
                            dismissDialog(mContext);
                            LogUtils.e("error:" + e);
                            super.onError(e);
                        }
                    });
        } else if (requestCode == ADD_ATT && markerObject != null) {
            // The whole MarkerObject is passed, whereas the detail request passes only target and
            // targetId.
            subscription = apiService.addAttention(markerObject)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<AttentionAddData>(this) {
                        @Override
                        public void onNext(AttentionAddData attentionAddData) {
                            dismissDialog(mContext);
                            super.onNext(attentionAddData);
                            int retCode = attentionAddData.getRetCode();
                            switch (retCode) {
                                case 0:
                                    addSuccess(attentionAddData);
                                    break;
                                case 4:
                                    // token expired: refresh it, then retry
                                    ADD_NUM++;
                                    // The raised ADD_NUM steers getData(ApiService) to resend the
                                    // follow request, but only while GET_NUM is 0.
                                    getRefreshToken();
                                    break;
                                case 1002:
                                    toastUtils.showToast(R.string.no_login);
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissDialog(mContext);
                            super.onError(e);
                        }
                    });
        }
    }

    private void getSuccess(TargetDetailData targetDetailData) {

        TargetDetailData.DataBean data = targetDetailData.getData();
        LogUtils.e("data:" + data);

        // The follow flag from the detail data decides which of the two title styles is applied.
        isfollow = targetDetailData.getData().isIsfollow();
        if (isfollow) {

            followState();
        } else {
            unFollowState();
        }
        // The right text is set VISIBLE only in this method, after a successful detail load.
        titleRightText.setVisibility(View.VISIBLE);
    }

    private void unFollowState() {
        titleRightText.setText("未关注");
        titleRightText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        // The icon is applied through MyAppUtil.setTextDrawable with 5 dp converted to pixels for
        // the screen density; followState makes the same call with the selected icon.
        MyAppUtil.setTextDrawable(titleRightText, mContext, R.mipmap.details_attention_icon_nor, 2, DimenUtils.dpToPxInt(5));
    }

    private void followState() {
        titleRightText.setText("已关注");
        titleRightText.setTextColor(getResources().getColor(R.color.color_787b84));
        MyAppUtil.setTextDrawable(titleRightText, mContext, R.mipmap.monitorlist_attention_icon_sel, 2, DimenUtils.dpToPxInt(5));
    }

    /**
     * A successful follow flips the local flag and the style without fetching the detail again.
     */
    private void addSuccess(AttentionAddData attentionAddData) {
        attentionAddData.getData();
        isfollow = true;
        followState();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_text:
                // Once isfollow is true, further taps do nothing. This path calls the private
                // getData directly and leaves GET_NUM and ADD_NUM untouched.
                if (!isfollow) {
                    getData(apiService, ADD_ATT, markerObject);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition applies to the transition just requested, so it follows
        // super.finish to play translate_out as this screen leaves.
        overridePendingTransition(0, R.anim.translate_out);
    }
}
