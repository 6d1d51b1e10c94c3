/*
 * Shows pre-warning messages fetched from the API service, either for every target or for the
 * single target and targetId pair passed in the launch bundle. Loading starts in doBusiness and
 * runs again on each pull of the swipe layout; each successful reply replaces the stored list and
 * gets a fresh adapter. Rows of the unfiltered list carry a red dot kept in preferences under the
 * message name plus creation time. Tapping such a row clears the dot and opens the detail screen,
 * and coming back redraws the rows.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.PreWarnListData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Home.HomeActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.DividerItemDecoration;
import com.alrira.exsuncompany_environmentalprotection.widget.badgeview.BadgeTextView;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.NoDoubleClickListener;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.yuyh.library.utils.AppManager;
import com.yuyh.library.utils.DimenUtils;
import com.yuyh.library.utils.log.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * [预警消息列表]
 */
public class PreWarnListActivity extends BaseActivity {

    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.push_msg_list)
    RecyclerView pushMsgList;
    @Bind(R.id.no_message)
    TextView noMessage;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Latest list from the server, overwritten in onNext before judgeRetCode runs; getSuccess
     * hands this list to a new adapter.
     */
    private List<PreWarnListData.DataBean> data;
    /**
     * Null until the first list is shown and again after onDestroy, which is why onActivityResult
     * checks it.
     */
    private MyAdapter myAdapter;
    /**
     * Key under which the launcher stores a MarkerObject for initData.
     */
    public static final String BUNDLE = "pre_bundle";
    /**
     * With target, 0 means no filter: both at 0 request the full list and enable red dots, and
     * target 0 alone enables row taps.
     */
    private int targetId = 0;
    private int target = 0;

    /**
     * Request code for the detail screen, matched in onActivityResult to redraw the rows.
     */
    public static final int REQUEST_CODE = 0;


    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // If there is no bundle or no MarkerObject, both filter values stay 0 and the full
            // list is loaded.
            MarkerObject markerObject = (MarkerObject) bundle.getSerializable(BUNDLE);
            if (markerObject != null) {
                this.targetId = markerObject.getTargetId();
                this.target = markerObject.getTarget();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prewarn_list;
    }

    @Override
    public void initView() {
        titleLeftText.setText("返回");
        titleCenterText.setText("预警消息");
        titleRightText.setText("最近100条");
        // The single-argument setTextSize takes scaled pixels.
        titleRightText.setTextSize(14);
        titleRightText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        titleRightText.setVisibility(View.VISIBLE);

        pushMsgList.setLayoutManager(new LinearLayoutManager(this));
        // A vertical linear list with a divider between rows.
        pushMsgList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initListener() {
        // The activity itself listens; onWidgetClick closes the screen for this id.
        titleLeftText.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(apiService);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getData(apiService);
    }

    @Override
    protected void getData(ApiService apiService) {
        // Example: both 0 sends ("", ""); target 2 with targetId 15 sends the boxed ints (2, 15).
        if (target == 0 && targetId == 0) {
            getData(apiService, "", "");
        } else {
            getData(apiService, target, targetId);
        }
    }

    /**
     * Object parameters let the same request carry either empty strings or ints.
     */
    private void getData(ApiService apiService, Object target, Object targetId) {
        // The spinner turns on before the request; onNext and onError both turn it off.
        swipeLayout.setRefreshing(true);
        // The request is composed with io_main before subscribing, and the subscription is kept in
        // the inherited field.
        subscription = apiService.getPreWarnList(target, targetId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<PreWarnListData>(this) {
                    @Override
                    public void onNext(PreWarnListData preWarnListData) {
                        swipeLayout.setRefreshing(false);
                        int retCode = preWarnListData.getRetCode();
                        LogUtils.e("retCode:" + retCode);
                        // Stored before judgeRetCode so anything it triggers sees the new list.
                        data = preWarnListData.getData();
                        judgeRetCode(retCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        // On failure the list and adapter already on screen stay as they were.
                        toastUtils.showToast(R.string.error_please_pullrefresh);
                    }
                });
    }

    @Override
    protected void getSuccess() {
        int size = data.size();

        // An empty reply hides the list and shows the noMessage text; any rows reverse that.
        if (size == 0) {
            pushMsgList.setVisibility(View.GONE);
            noMessage.setVisibility(View.VISIBLE);
        } else {
            pushMsgList.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
        }
        // A new adapter is built for each reply instead of updating the old one.
        myAdapter = new MyAdapter(PreWarnListActivity.this, R.layout.prewarn_recycler_item, data);
        pushMsgList.setAdapter(myAdapter);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for a reused instance; the list is not reloaded here.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Rows are redrawn so a red dot cleared by a tap shows as gone after coming back.
                // Before the first load there are none; that load draws them from the prefs.
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myAdapter = null;
        // When no HomeActivity is left in the task, closing this screen opens one.
        if (!AppManager.getAppManager().isInActivityTask(HomeActivity.class)) {
            startActivity(HomeActivity.class);
        }
    }

    /**
     * Binds one message per row and starts the detail screen on a tap.
     */
    private class MyAdapter extends CommonAdapter<PreWarnListData.DataBean> {

        public MyAdapter(Context context, int layoutId, List<PreWarnListData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void convert(ViewHolder holder, final PreWarnListData.DataBean dataBeans, int position) {
            final int itemTarget = dataBeans.getTarget();
            final int itemTargetId = dataBeans.getTargetId();
            String createTime = dataBeans.getCreateTime();//创建时间
            int settingValue = dataBeans.getSettingValue();//设置的预警值
            int alarmValue = dataBeans.getAlarmValue();    //报警值

            TextView name = holder.getView(R.id.text_name);
            BadgeTextView time = holder.getView(R.id.time_prewarn);
            time.setBadgeCount(-1);
            name.setText(dataBeans.getName());

            time.setText(createTime);
            // The key joins name and creation time, so name "X1" and time "10:05" give "X110:05";
            // default true shows a dot for rows never tapped.
            boolean redDot = mPref.get(dataBeans.getName() + dataBeans.getCreateTime(), true);
            // Dots only appear in the unfiltered list.
            if (target == 0 && targetId == 0) {
                time.setBadgeShown(redDot);
            }
            // Builds the line from the alarm value and the user's set warning value.
            holder.setText(R.id.text_prewarn, "车次数值为" + alarmValue + "，超出了您设置的预警值" + settingValue);

            TextView textName = holder.getView(R.id.text_name);
            // Target codes 1 to 5 each choose an icon to the left of the name; other codes leave
            // the drawable unchanged.
            if (itemTarget == 1) {
                MyAppUtil.setTextDrawable(textName, mContext, R.mipmap.information_objectone_icon, 1, DimenUtils.dpToPxInt(5));
            } else if (itemTarget == 2) {
                MyAppUtil.setTextDrawable(textName, mContext, R.mipmap.information_objectfour_icon, 1, DimenUtils.dpToPxInt(5));
            } else if (itemTarget == 3) {
                MyAppUtil.setTextDrawable(textName, mContext, R.mipmap.information_objecttwo_icon, 1, DimenUtils.dpToPxInt(5));
            } else if (itemTarget == 4) {
                MyAppUtil.setTextDrawable(textName, mContext, R.mipmap.information_objectthree_icon, 1, DimenUtils.dpToPxInt(5));
            } else if (itemTarget == 5) {
                MyAppUtil.setTextDrawable(textName, mContext, R.mipmap.information_objectfive_icon, 1, DimenUtils.dpToPxInt(5));
            }
            holder.setOnClickListener(R.id.layout_prewarn, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Only the unfiltered list reacts; the stored false clears the dot, redrawn
                    // after the detail screen returns.
                    if (target == 0) {
                        mPref.put(dataBeans.getName() + dataBeans.getCreateTime(), false);
                        List<MarkerObject> markerObjects = new ArrayList<MarkerObject>();
                        MarkerObject markerObject = new MarkerObject();
                        markerObject.setTargetId(itemTargetId);
                        markerObject.setTarget(itemTarget);
                        markerObjects.add(markerObject);
                        Bundle bundle = new Bundle();
                        // The detail screen gets a one-element list holding this row's target and
                        // targetId, under the key "bundle".
                        bundle.putSerializable("bundle", (Serializable) markerObjects);
                        startActivityForResult(DetailListActivity.class, bundle, REQUEST_CODE);
                    }
                }
            });
        }
    }
}
