/*
 * Shows counts of sites, unload points and vehicles for one district and day, and reloads them
 * from the server through the presenter. initView builds the date strings and shows either the
 * cached "base_data" bean or a loading state, and doBusiness sends the first request. The area
 * picker, date picker, refresh icon and pull-to-refresh all re-request with the shared districtId
 * and toDay fields. Results reach getBaseDataSuccess or getBaseDataFailed, which both stop the
 * spinner; a success is drawn by inflateUi. The three row links open RankingActivity with the
 * current district id in hex.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.BaseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseData;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.PreWarnAreaActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Statistic.RankingActivity;
import com.yuyh.library.utils.DateUtils;
import com.yuyh.library.utils.DimenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 基础数据页面
 */

public class BaseDataActivity extends BaseActivity<BaseDataPresenter, BaseDataModel> implements BaseDataContract.View {
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.right_image)
    ImageView rightImage;
    @Bind(R.id.current_area)
    TextView currentArea;
    @Bind(R.id.current_time)
    TextView currentTime;
    @Bind(R.id._approved_site_nums)
    TextView ApprovedSiteNums;
    @Bind(R.id._approved_unload_nums)
    TextView ApprovedUnloadNums;
    @Bind(R.id._approved_car_nums)
    TextView ApprovedCarNums;
    @Bind(R.id.time_picker)
    TextView timePicker;
    @Bind(R.id.image_view1)
    ImageView imageView1;
    @Bind(R.id.working_sites)
    TextView workingSites;
    @Bind(R.id.jump_to_work_site)
    RelativeLayout jumpToWorkSite;
    @Bind(R.id.image_view2)
    ImageView imageView2;
    @Bind(R.id.working_unloads)
    TextView workingUnloads;
    @Bind(R.id.jump_to_work_unload)
    RelativeLayout jumpToWorkUnload;
    @Bind(R.id.image_view3)
    ImageView imageView3;
    @Bind(R.id.working_cars)
    TextView workingCars;
    @Bind(R.id.jump_to_work_car)
    RelativeLayout jumpToWorkCar;
    @Bind(R.id.linear_layout)
    LinearLayout linearLayout;
    @Bind(R.id.base_srl)
    SwipeRefreshLayout baseSrl;

    private long nowTimeMillis;
    public static final String CURRENT_AREA = "current_area";
    private String toMinute;
    /**
     * Holds the "yyyy-MM-dd" day sent with every request; it starts as today and is replaced when
     * a date is picked.
     */
    private String toDay;
    /**
     * year, month and day seed the date picker's initial position and are overwritten from
     * selectDate once a date has been picked.
     */
    private String month;
    private String year;
    private String day;
    /**
     * Stays null until the first date is confirmed in the picker.
     */
    private Date selectDate;
    /**
     * "0" is paired with the default districtName. Both are replaced from preferences after an
     * area is chosen, and only data for "0" is cached.
     */
    private String districtId = "0";
    private String districtName = "武汉市";
    /**
     * Matched in onActivityResult to recognise the area picker's reply.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void initPresenter() {
        // Connects the presenter to this view and the model before any request is made.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_data;
    }

    @Override
    public void initView() {
        titleLeftText.setText(getString(R.string.back));
        titleCenterText.setText(getString(R.string.base_data));
        rightImage.setImageResource(R.mipmap.basicdata_refresh_icon);
        rightImage.setVisibility(View.VISIBLE);

        // Every date string below is formatted from this one instant, so the minute, day, year,
        // month and day values always agree.
        nowTimeMillis = System.currentTimeMillis();
        toMinute = DateUtils.format(nowTimeMillis, "yyyy-MM-dd HH:mm");
        toDay = DateUtils.format(nowTimeMillis, "yyyy-MM-dd");
        month = DateUtils.format(nowTimeMillis, "MM");
        year = DateUtils.format(nowTimeMillis, "yyyy");
        day = DateUtils.format(nowTimeMillis, "dd");

        currentTime.setText(toMinute);
        //默认为当天
        timePicker.setText(toDay);
        // Pull-to-refresh uses the current districtId and toDay, so it reloads whichever area and
        // day are on screen.
        baseSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBaseDataFromeServer(districtId, toDay);
            }
        });
        // The cache is written only for district "0", so any hit here is default-area data. A miss
        // passes null, which shows the loading state.
        BaseData.DataBean dateBeanCache = (BaseData.DataBean) cache.getAsObject("base_data");
        if (dateBeanCache != null) {
            inflateUi(dateBeanCache);
        } else {
            inflateUi(null);
        }
    }


    @Override
    protected void initListener() {
        // Registers this activity as the click listener for every control that onWidgetClick
        // switches on by id.
        currentArea.setOnClickListener(this);
        timePicker.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        jumpToWorkSite.setOnClickListener(this);
        jumpToWorkUnload.setOnClickListener(this);
        jumpToWorkCar.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }


    @Override
    public void doBusiness(Context mContext) {
        // Depends on toDay already being set by initView; "0" equals districtId's starting value.
        getBaseDataFromeServer("0", toDay);
    }

    /**
     * 获取数据
     */
    private void getBaseDataFromeServer(String districtId, String toDay) {
        // The spinner is switched on here and switched off in both the success and the failure
        // callback.
        baseSrl.setRefreshing(true);
        mPresenter.getBaseData(districtId, toDay);
    }

    @Override
    public void onWidgetClick(View view) {
        // The same u_date_type value goes into the bundle for every case, including those that
        // start no screen.
        Bundle bundle = new Bundle();
        bundle.putInt("u_date_type", 1);
        switch (view.getId()) {
            case R.id.current_area:
                // The shown area text goes to the picker, whose reply comes back to
                // onActivityResult under REQUEST_CODE.
                String areaTemp = currentArea.getText().toString().trim();
                bundle.putString("prewarn_area", areaTemp);
                startActivityForResult(PreWarnAreaActivity.class, bundle, REQUEST_CODE);
                break;
            case R.id.time_picker:
                Calendar calendar = Calendar.getInstance();
                // After a first pick, the picker reopens on that date instead of on today.
                if (selectDate != null) {
                    year = new SimpleDateFormat("yyyy").format(selectDate);
                    month = new SimpleDateFormat("MM").format(selectDate);
                    day = new SimpleDateFormat("dd").format(selectDate);
                }
                //想让页面初始显示想要选择日期
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                //当前日期设置为终点
                Calendar endDay = Calendar.getInstance();
                //开始日期设置为2016.12.1 默认以此日期为开始
                Calendar startDay = Calendar.getInstance();
                // Calendar months are zero-based, which is why Calendar.DECEMBER (11) is used here and
                // month - 1 above ("03" becomes 2).
                startDay.set(2016, Calendar.DECEMBER, 1);
                // Only the year, month and day wheels are shown, limited to the range from
                // 2016-12-01 to now. Confirming updates selectDate, toDay and the label, then
                // reloads for the current district.
                TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        selectDate = date;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        toDay = format.format(date);
                        timePicker.setText(toDay);
                        getBaseDataFromeServer(districtId, toDay);
                    }
                }).setSubmitColor(getResources().getColor(R.color.green_00C78D))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.green_00C78D))//取消按钮文字颜色
                        .setTextColorCenter(getResources().getColor(R.color.green_00C78D))//设置中心文字颜色
                        .setType(new boolean[]{true, true, true, false, false, false})//选择类型，true：选中显示，false：选中不显示
                        .setLabel("年", "月", "日", "", "", "")//设置滚轮选项上下左右label显示
                        .isDialog(true)
                        .setDate(calendar)//日期
                        .setRangDate(startDay, endDay)//时间范围
                        .build();
                pvCustomTime.show();
                break;
            case R.id.jump_to_work_site:
                // The three ranking cases differ only in page_type and the type title; each passes
                // the current district name and the hex id.
                bundle.putString("rank_district_name", districtName);
                bundle.putString("u_region", string2Hex(districtId));
                bundle.putInt("page_type", 6);
                bundle.putString("type", "工地出土量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.jump_to_work_unload:
                bundle.putString("rank_district_name", districtName);
                bundle.putString("u_region", string2Hex(districtId));
                bundle.putInt("page_type", 8);
                bundle.putString("type", "消纳点消纳量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.jump_to_work_car:
                bundle.putString("rank_district_name", districtName);
                bundle.putString("u_region", string2Hex(districtId));//这里是为了取十六进制
                bundle.putInt("page_type", 1);
                bundle.putString("type", "武汉市各区车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_image:
                // The refresh icon does the same reload as pull-to-refresh.
                getBaseDataFromeServer(districtId, toDay);
                break;
            default:
                break;
        }
    }

    /**
     * Formats a decimal id as lowercase hex padded to at least two digits: "10" gives "a", then
     * "0a"; "0" gives "00"; "255" stays "ff". Text that is not an int makes parseInt throw
     * NumberFormatException.
     */
    private String string2Hex(String stringInt) {
        String hexD = Integer.toHexString(Integer.parseInt(stringInt));
        if (hexD.length() == 1) {
            hexD = "0" + hexD;
        }
        return hexD;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker returns without a result intent, and that leaves
        // intentString null.
        String intentString = data == null ? null : data.getStringExtra("prewarn_area_select");
        switch (requestCode) {
            case REQUEST_CODE:
                // If "110" or nothing comes back, the area stays as it is and nothing is reloaded.
                if (intentString != null && !intentString.equals("110")) {
                    // The new name and id are read from preferences, not from the intent; the
                    // intent extra only decides whether to reload.
                    districtName = mPref.get("prewarn_area_select", getString(R.string.wuhan_city));
                    districtId = mPref.get("prewarn_district_id", "0");
                    currentArea.setText(districtName);
                    getBaseDataFromeServer(districtId, toDay);
                }
                break;
        }
    }

    /**
     * 数据请求成功
     */
    @Override
    public void getBaseDataSuccess(BaseData.DataBean dateBean) {
        baseSrl.setRefreshing(false);
        // A null bean leaves the previous numbers on screen, with only the spinner stopped.
        if (dateBean != null) {
            //避免市会覆盖
            if (districtId.equals("0")) {
                // This is the same key that initView reads on the next launch.
                cache.put("base_data", dateBean);
            }
            // The content layout is made visible only by the first non-null result.
            linearLayout.setVisibility(View.VISIBLE);
            inflateUi(dateBean);
        }
    }

    /**
     * 界面处理
     */
    private void inflateUi(BaseData.DataBean dateBean) {
        // The loading state uses the smaller size 16 for the loading text. The approved counts
        // show the fixed values 335, 314 and 4943.
        if (dateBean == null) {
            workingSites.setTextSize(16);
            workingUnloads.setTextSize(16);
            workingCars.setTextSize(16);
            ApprovedSiteNums.setText(getMultTextSize(335, "个", R.color.color_787b84));
            ApprovedUnloadNums.setText(getMultTextSize(314, "个", R.color.color_787b84));
            ApprovedCarNums.setText(getMultTextSize(4943, "辆", R.color.color_787b84));
            workingSites.setText("玩命加载中...");
            workingUnloads.setText("玩命加载中...");
            workingCars.setText("玩命加载中...");

        } else {
            // Real results use size 24. Approved totals take a grey unit and running counts take a
            // white unit.
            workingSites.setTextSize(24);
            workingUnloads.setTextSize(24);
            workingCars.setTextSize(24);
            ApprovedSiteNums.setText(getMultTextSize(dateBean.getTotalSites(), "个", R.color.color_787b84));
            ApprovedUnloadNums.setText(getMultTextSize(dateBean.getTotalUnloads(), "个", R.color.color_787b84));
            ApprovedCarNums.setText(getMultTextSize(dateBean.getTotalVehicles(), "辆", R.color.color_787b84));
            workingSites.setText(getMultTextSize(dateBean.getCubeSites(), "个", R.color.white));
            workingUnloads.setText(getMultTextSize(dateBean.getCubeUnloads(), "个", R.color.white));
            workingCars.setText(getMultTextSize(dateBean.getRunVehicles(), "辆", R.color.white));
        }
    }

    /**
     * 数据请求失败
     */
    @Override
    public void getBaseDataFailed(Throwable e) {
        // A failure keeps whatever numbers are shown and asks the user to refresh by toast.
        baseSrl.setRefreshing(false);
        toastUtils.showSingleToast(R.string.error_please_click_refresh);
    }

    /**
     * Appends the unit and styles only the final character, at 14sp and in the given color. For
     * 335 and "个", the text is "335个", length 4, so both spans cover index 3 to 4. A unit longer
     * than one character would have only its last character styled.
     */
    private SpannableString getMultTextSize(int originText, String unit, int color) {
        SpannableString textResultNums = new SpannableString(originText + "" + unit);
        AbsoluteSizeSpan spNums = new AbsoluteSizeSpan((int) DimenUtils.spToPx(14));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color));
        textResultNums.setSpan(spNums, textResultNums.length() - 1, textResultNums.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textResultNums.setSpan(colorSpan, textResultNums.length() - 1, textResultNums.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textResultNums;
    }
}
