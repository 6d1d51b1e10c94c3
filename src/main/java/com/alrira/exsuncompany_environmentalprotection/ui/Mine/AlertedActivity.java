/*
 * Screen for the user's alert settings: it loads the saved thresholds, districts and time range
 * from the server, shows them in a form, and sends the edited form back. doBusiness loads the
 * district list and then calls getData, which requests the defaults. getSuccess fills the five
 * threshold rows, the area label and the two time labels, and writes the matched district names
 * and ids to cache. The area label opens MoreOnePreWarnAreaActivity, whose return relabels the
 * area from the cached names, and the time labels open hour-and-minute pickers. Confirm builds a
 * ReqSetWarnBody from the checked rows, the cached district ids and the time range, and keeps it
 * in a field so getData(ApiService) can resend it while SET_NUM is above zero.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqSetWarnBody;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.UserDefaultWarnData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.UserSetWarnData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.google.gson.Gson;
import com.yuyh.library.utils.log.LogUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预警设置界面
 */

public class AlertedActivity extends BaseActivity {
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_back_iv)
    LinearLayout titleBackIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.separate_line)
    View separateLine;
    @Bind(R.id.title_root)
    RelativeLayout titleRoot;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.confirm)
    Button confirm;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.area_prewarn)
    TextView areaPrewarn;
    @Bind(R.id.country_prevalue)
    EditText countryPrevalue;
    /**
     * Sent to the area picker under FLAG. In onActivityResult a returned "prewarn_area_select"
     * equal to "110" leaves the area label as it is.
     */
    private static final int ALERT_FLAG=110;
    @Bind(R.id.check_country)
    CheckBox checkCountry;
    @Bind(R.id.city_prevalue)
    EditText cityPrevalue;
    @Bind(R.id.check_city)
    CheckBox checkCity;
    @Bind(R.id.site_prevalue)
    EditText sitePrevalue;
    @Bind(R.id.check_site)
    CheckBox checkSite;
    @Bind(R.id.unload_prevalue)
    EditText unloadPrevalue;
    @Bind(R.id.check_unload)
    CheckBox checkUnload;
    @Bind(R.id.line_prevalue)
    EditText linePrevalue;
    @Bind(R.id.check_line)
    CheckBox checkLine;
    public static final String AREA="area";
    public static final String FLAG="alert_flag";
    /**
     * Request code for the area picker. onActivityResult handles only this code and does not look
     * at resultCode.
     */
    public static final int REQUEST_CODE=0;
    /**
     * Rebuilt on every tap of a time label; only the latest picker is kept.
     */
    private TimePickerView pvTime;
    /**
     * Times chosen in the pickers, in "HH:mm" form. Each stays null until its picker is used, and
     * then confirm reads the label text instead.
     */
    private String sTime;
    private String eTime;

    /**
     * Values for the type argument of the private getData.
     */
    private static final int GET_DEFAULT_WARN=1;
    private static final int SET_WARN=2;
    private int GET_NUM=0;
    /**
     * Counts saves answered with retCode 4 and is reset to 0 by a successful save. While it is
     * above zero, getData(ApiService) resends reqSetWarnBody instead of loading defaults.
     */
    private int SET_NUM=0;
    /**
     * Every known district with its id and name. getSuccess turns saved ids into names through
     * this list.
     */
    private List<StaticData.DataBean.DistrictsBean> districtsCache;
    private String districtId;
    /**
     * Last body built by confirm, reused for a resend.
     */
    private ReqSetWarnBody reqSetWarnBody;
    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alerted;
    }

    @Override
    public void initView() {
        titleLeftText.setText(getString(R.string.setting));
        titleCenterText.setText(getString(R.string.prewar_setting));
    }

    @Override
    protected void initListener() {
        // Each of these five views uses the activity as its click listener; onWidgetClick tells
        // them apart by id.
        areaPrewarn.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // If nothing is cached under "districts", the bundled Constants.staticJson is parsed with
        // Gson so that the list still gets filled.
        districtsCache = (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");
        if (null==districtsCache){
            StaticData staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districtsCache = staticData.getData().getDistricts();
        }
        getData(apiService);
    }

    /**
     * Called from doBusiness. It picks the request type by SET_NUM alone.
     */
    @Override
    protected void getData(ApiService apiService) {
        // A save that came back with retCode 4 is sent again (the reqSetWarnBody field) instead of
        // reloading the form over the user's input.
        if (SET_NUM > 0) {
            getData(apiService,SET_WARN,reqSetWarnBody);
        } else {
            getData(apiService,GET_DEFAULT_WARN,null);
        }
    }

    /**
     * 请求网络数据
     * @param apiService
     * @param type 请求类型   1获取用户默认预警提示    2保存用户预警设置
     */
    private void getData(ApiService apiService,int type,ReqSetWarnBody reqSetWarnBody){
        unsubscribe();
        // Both branches dismiss this dialog in onNext and in onError.
        showDialog(mContext, getResources().getString(R.string.loading));
        if (type==GET_DEFAULT_WARN) {
            subscription = apiService.getDefaultWarn()
                    .compose(RxSchedulers.<UserDefaultWarnData>io_main())
                    .subscribe(new RxSubscriber<UserDefaultWarnData>(this) {
                        @Override
                        public void onNext(UserDefaultWarnData defaultWarnData) {
                            dismissDialog(mContext);
                            super.onNext(defaultWarnData);
                            // A retCode other than 0, 4 or 1002 gets no handling here beyond
                            // closing the dialog and calling super.onNext.
                            switch (defaultWarnData.getRetCode()) {
                                case 0:
                                    getSuccess(defaultWarnData);
                                    break;
                                case 4:
                                    GET_NUM++;
                                    // The token refresh on a load leaves SET_NUM unchanged, so the
                                    // request type chosen by getData(ApiService) stays what it
                                    // was.
                                    getRefreshToken();
                                    break;
                                case 1002:
                                    // retCode 1002 shows the not-logged-in toast and opens
                                    // LoginActivity.
                                    toastUtils.showToast(R.string.no_login);
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            dismissDialog(mContext);
                            LogUtils.e("error:"+e);
                            super.onError(e);
                        }
                    });
        }else if(type==SET_WARN){
            subscription = apiService.setWarn(reqSetWarnBody)
                    .compose(RxSchedulers.<UserSetWarnData>io_main())
                    .subscribe(new RxSubscriber<UserSetWarnData>(this) {
                        @Override
                        public void onNext(UserSetWarnData userSetWarnData) {
                            dismissDialog(mContext);
                            super.onNext(userSetWarnData);
                            switch (userSetWarnData.getRetCode()) {
                                case 0:
                                    // Clearing the count makes a later getData(ApiService) load
                                    // the defaults again instead of resending the body.
                                    SET_NUM=0;
                                    LogUtils.e("success");
                                    toastUtils.showToast(R.string.setting_success);
                                    break;
                                case 4:
                                    // The body is already kept in reqSetWarnBody; raising SET_NUM
                                    // is what makes getData(ApiService) send it again.
                                    SET_NUM++;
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

    /**
     * Fills the form from the server defaults; data must be non-null. A threshold of 0 counts as
     * not set, so that row is neither checked nor filled, and whatever the row showed before is
     * left as it was.
     */
    private void getSuccess(UserDefaultWarnData defaultWarnData){
        UserDefaultWarnData.DataBean data = defaultWarnData.getData();
        LogUtils.e("data:"+data.toString());
        String timeRange = data.getTimeRange();
        String districtIds = data.getDistrictId();
        int countryPointMax = data.getCountryPointMax();
        int cityPointMax = data.getCityPointMax();
        int siteMax = data.getSiteMax();
        int unloadMax = data.getUnloadMax();
        int lineMax = data.getLineMax();
        if (countryPointMax!=0){
            checkCountry.setChecked(true);
            countryPrevalue.setText(countryPointMax+"");
        }
        if (cityPointMax!=0){
            checkCity.setChecked(true);
            cityPrevalue.setText(cityPointMax+"");
        }
        if (siteMax!=0){
            checkSite.setChecked(true);
            sitePrevalue.setText(siteMax+"");
        }
        if (unloadMax!=0){
            checkUnload.setChecked(true);
            unloadPrevalue.setText(unloadMax+"");
        }
        if (lineMax!=0){
            checkLine.setChecked(true);
            linePrevalue.setText(lineMax+"");
        }
        // districtIds must be a comma list of integers, e.g. "3, 7". A null or empty value (no
        // districts saved yet) reads as "0", the whole city, which confirm also sends by default.
        List<Integer> integers = String2ArrayList(TextUtils.isEmpty(districtIds) ? "0" : districtIds);
        List<String> names = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        if (districtsCache != null) {
            int size = districtsCache.size();
            for (int i = 0; i < size ; i++) {
                StaticData.DataBean.DistrictsBean districtsCacheBean = districtsCache.get(i);
                String id = districtsCacheBean.getId();
                // Every cached id must parse as an integer. Names and ids are both taken in
                // districtsCache order, so the picker's two lists stay index-aligned.
                if(integers.contains(Integer.parseInt(id))){
                    names.add(districtsCacheBean.getName());
                    ids.add(Integer.parseInt(id));
                }
            }
            //为下次选择更多做准备
        }
        // These lists are written even when no id matched, or when districtsCache is null, as
        // empty lists. If they are read back that way, confirm sends "" as the district string,
        // because "[]" loses its brackets, and onActivityResult leaves the label unchanged.
        cache.put("more_one_pre_district_names",(Serializable) names);
        cache.put("more_one_pre_district_ids",(Serializable) ids);
            // With two or more matches the label shows the first name plus "..."; with no match it
            // keeps its previous text.
            if (names.size()>1){
                areaPrewarn.setText(names.get(0)+"...");
            }else if (!names.isEmpty()){
                areaPrewarn.setText(names.get(0));
            }
            
        if (timeRange==null){//用户还未设定时间，默认时间为0；
            startTime.setText("00:00");
            endTime.setText("00:00");
        }else{
            // A saved range must contain "-", as in "08:00-18:30"; the split gives "08:00" as the
            // start and "18:30" as the end.
            String[] time = timeRange.split("-");
            // These locals hide the sTime and eTime fields, which stay null here, so confirm reads
            // the label text unless a picker was used.
            String sTime = time[0];
            String eTime = time[1];
            startTime.setText(sTime);
            endTime.setText(eTime);
        }
    }
    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.area_prewarn:
                // The current label text goes into the bundle as "prewarn_area" and into mPref as
                // "prewarn_area_select", together with FLAG set to 110, for
                // MoreOnePreWarnAreaActivity.
                String preArea = areaPrewarn.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("prewarn_area",preArea);
                bundle.putInt(FLAG,ALERT_FLAG);
                mPref.put("prewarn_area_select",preArea);
                startActivityForResult(MoreOnePreWarnAreaActivity.class,bundle, REQUEST_CODE);
                break;
            case R.id.start_time:
                // The six setType flags stand for year, month, day, hour, minute and second, so
                // the picker shows only hours and minutes. It opens at the current time, not at
                // the time on the label.
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // getTime formats the pick as "HH:mm", so 8:05 pm becomes "20:05", and
                        // sTime keeps it for confirm.
                        sTime = getTime(date);
                        startTime.setText(sTime);
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.green_00C78D))
                        .setCancelColor(getResources().getColor(R.color.green_00C78D))
                        .setTextColorCenter(getResources().getColor(R.color.green_00C78D))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setLabel("", "", "", "时", "分", "")
                        .isDialog(true)
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.end_time:
                // Same picker as for start_time, but it writes eTime and the end label.
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        eTime = getTime(date);
                        endTime.setText(eTime);
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.green_00C78D))
                        .setCancelColor(getResources().getColor(R.color.green_00C78D))
                        .setTextColorCenter(getResources().getColor(R.color.green_00C78D))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setLabel("", "", "", "时", "分", "")
                        .isDialog(true)
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.confirm:
                String s_country = countryPrevalue.getText().toString().trim();
                String s_city = cityPrevalue.getText().toString().trim();
                String s_site = sitePrevalue.getText().toString().trim();
                String s_unload = unloadPrevalue.getText().toString().trim();
                String s_line = linePrevalue.getText().toString().trim();
                // Only checked rows are sent. A checked row whose field is empty is refused with a
                // toast; the fields take digits only.
                if (checkCountry.isChecked() && s_country.isEmpty() || checkCity.isChecked() && s_city.isEmpty()
                        || checkSite.isChecked() && s_site.isEmpty() || checkUnload.isChecked() && s_unload.isEmpty()
                        || checkLine.isChecked() && s_line.isEmpty()) {
                    toastUtils.showToast(R.string.value_hint);
                    break;
                }
                // A new body is built on every confirm; rows left unchecked are not set, so they
                // keep ReqSetWarnBody's own defaults.
                reqSetWarnBody = new ReqSetWarnBody();
                if (checkCountry.isChecked())
                    reqSetWarnBody.setCountryPointMax(Integer.parseInt(s_country));
                if (checkCity.isChecked())
                    reqSetWarnBody.setCityPointMax(Integer.parseInt(s_city));
                if (checkSite.isChecked())
                    reqSetWarnBody.setSiteMax(Integer.parseInt(s_site));
                if (checkUnload.isChecked())
                    reqSetWarnBody.setUnloadMax(Integer.parseInt(s_unload));
                if (checkLine.isChecked())
                    reqSetWarnBody.setLineMax(Integer.parseInt(s_line));
                // District ids come from the cache, not from the label text. Without a cached list
                // the request uses the single id 0.
                List<Integer> cacheIds =(List<Integer>) cache.getAsObject("more_one_pre_district_ids");
                if (null==cacheIds){
                    cacheIds = new ArrayList<>();
                    cacheIds.add(0);
                }
                // List.toString gives "[3, 7]"; dropping the first and last characters leaves "3,
                // 7", the same form String2ArrayList reads back.
                String idString = cacheIds.toString();
                    reqSetWarnBody.setDistrictId(idString.substring(1,idString.length()-1));

                // Falls back to the label text, which getSuccess set to "00:00" or to the saved
                // times.
                if(sTime==null)sTime=startTime.getText().toString();
                if(eTime==null)eTime=endTime.getText().toString();
                // For example, "08:00" and "18:30" give "08:00-18:30", the form that getSuccess
                // splits on "-".
                String timeRange = sTime+"-"+eTime;
                    reqSetWarnBody.setTimeRange(timeRange);
                // The same object stays in reqSetWarnBody, which getData(ApiService) uses for a
                // resend.
                getData(apiService,SET_WARN,reqSetWarnBody);
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE:
                // Expects an Intent carrying "prewarn_area_select". The label updates only when
                // that value is there and is not "110".
                String flag = data == null ? null : data.getStringExtra("prewarn_area_select");
                if (flag != null && !flag.equals(ALERT_FLAG+"")) {
                    // A missing list falls back to the single wuhan_city name. An empty list
                    // matches neither branch below, so the label keeps its text.
                    List<String> districtNames = (List<String>) cache.getAsObject("more_one_pre_district_names");
                    if (null==districtNames){
                        districtNames = new ArrayList<>();
                        districtNames.add(getString(R.string.wuhan_city));
                    }
                    if (districtNames.size()==1){
                        areaPrewarn.setText(districtNames.get(0));
                    }else if (districtNames.size()>1){
                        areaPrewarn.setText(districtNames.get(0)+"...");
                    }
                }
                break;
        }
    }

    //获取日期时间
    private String getTime(Date date) {
        // HH gives 24-hour time, formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Splits on commas and trims each part, so "3, 7" gives [3, 7] and "0" gives [0]. A part that
     * is not an integer, including the empty one in "3,,7", throws NumberFormatException.
     */
    private List<Integer> String2ArrayList(String str){
        String[] split = str.split(",");
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <split.length ; i++) {
            list.add(Integer.parseInt(split[i].trim().toString()));
        }
        return list;
    }
    /**
     * int[] hideSoftByEditViewIds();   如果有输入框，点击非输入区域需要隐藏软键盘，那么需要重写该方法
     * @return 将界面中所有输入框的id返回即可
     */
    @Override
    public int[] hideSoftByEditViewIds() {
        // The five threshold EditTexts are all the input fields on this screen.
        return new int[]{R.id.country_prevalue,R.id.city_prevalue,R.id.site_prevalue,R.id.unload_prevalue,R.id.line_prevalue};
    }
}
