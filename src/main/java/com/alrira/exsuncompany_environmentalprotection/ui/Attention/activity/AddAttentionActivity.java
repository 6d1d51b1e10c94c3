/*
 * Lists monitoring targets near the user on five tabs and lets the user follow or unfollow each
 * one. One target-list request fetches all five kinds at once. getListSuccess sorts the reply into
 * one source list per kind, and the checked tab's list is copied into recyclerData. The adapter
 * shows recyclerData, and search, row taps and follow taps all index into it. Follow and unfollow
 * replies, and results from the detail screen, update the row at mPosition, set a result intent
 * and set a preference flag. District choices pass between this screen and the area picker through
 * the cache keys more_one_district_names and more_one_district_ids.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionAddData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionCancelData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetListData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.MoreOneAreaActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.EditTextWatcher;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.google.gson.Gson;
import com.yuyh.library.utils.DimenUtils;
import com.yuyh.library.utils.StringUtils;
import com.yuyh.library.utils.log.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddAttentionActivity extends BaseActivity {

    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.control_list)
    RadioButton controlList;
    @Bind(R.id.city_list)
    RadioButton cityList;
    @Bind(R.id.site_list)
    RadioButton siteList;
    @Bind(R.id.unload_list)
    RadioButton unloadList;
    @Bind(R.id.line_list)
    RadioButton lineList;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.search_attention)
    EditText searchAttention;
    @Bind(R.id.search_text)
    TextView searchText;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * These are the source lists, one per target kind 1 to 5, and each list reply refills them.
     * Only shallow copies are ever shown, so the DataBean objects are shared. A follow change made
     * through recyclerData therefore also appears here and survives a tab switch.
     */
    private List<TargetListData.DataBean> countryData = new ArrayList<>();
    private List<TargetListData.DataBean> cityData = new ArrayList<>();
    private List<TargetListData.DataBean> siteData = new ArrayList<>();
    private List<TargetListData.DataBean> unloadData = new ArrayList<>();
    private List<TargetListData.DataBean> lineData = new ArrayList<>();
    /**
     * This is the list the current adapter holds. A tab switch or a list reload replaces it with a
     * new copy and a new adapter, while search empties and refills this same object in place.
     */
    private List<TargetListData.DataBean> recyclerData = new ArrayList<>();

    /**
     * Set on every request build. It is null when no location was stored, and the adapter then
     * shows the location-failed text instead of distances.
     */
    private ReqTarget.LocationBean locationBean;
    private ListAdapter listAdapter;
    /**
     * Points at whichever holder convert is binding right now, so it means something only during
     * that call.
     */
    private ViewHolder mHolder;
    private TextView followTextView;

    public static final String FOLLOW = "follow";
    /**
     * Return code treated as success, both for list replies and for add-follow replies.
     */
    public static final int NO_DO = 0;
    public static final int REQUEST_CODE = 0;
    public static final int REQUEST_CODE_DETAIL = 1;
    /**
     * This class's own value 1, which hides Activity.RESULT_OK inside this class, so every result
     * set here carries 1.
     */
    public static final int RESULT_OK = 1;

    /**
     * These two values tell getData(apiService, markerObject, addOrCancel) which request to send.
     */
    private static final int ADDATTEN = 110;
    private static final int CANCELATTEN = 111;
    //数据是否拉取成功
    private boolean addAttentionFlag;
    /**
     * Each flag is raised only when a reply's code is NO_DO, just before judgeRetCode is called.
     * getSuccess reads and clears the flags to tell which request it is handling.
     */
    private boolean attentionListFlag;
    /**
     * Items of the latest list reply, stored whatever the code and read by getListSuccess.
     */
    private List<TargetListData.DataBean> data;
    private List<StaticData.DataBean.DistrictsBean> districtsCache;
    /**
     * Used only by the first load. It starts empty and gets the single id 0 in initView, and later
     * loads take their ids from the cache instead.
     */
    private List<Integer> districtIds = new ArrayList<>();
    /**
     * Index into recyclerData of the row last tapped. The success handlers mark this row when a
     * reply or a detail result arrives.
     */
    private int mPosition;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_attention;
    }

    @Override
    public void initView() {
        titleCenterText.setText("添加关注");
        titleLeftText.setText("返回");

        // Seeds the cache with one district: the default city name with id 0. The refresh listener
        // and the area picker then start from the same choice the title shows.
        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.wuhan_city));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(0);

        cache.put("more_one_district_names", names);
        cache.put("more_one_district_ids", ids);
        titleRightText.setText(R.string.wuhan_city);
        titleRightText.setTextSize(14);
        titleRightText.setTextColor(getResources().getColor(R.color.green_00C78D));
        MyAppUtil.setTextDrawable(titleRightText, mContext, R.mipmap.addattention_location_icon, 1, DimenUtils.dpToPxInt(3));
        titleRightText.setVisibility(View.VISIBLE);

        recyclerList.setLayoutManager(new LinearLayoutManager(this));

        // The field gets the same default id for getData(apiService), which runs in doBusiness
        // before any area has been picked.
        districtIds.add(0);
    }


    @Override
    protected void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reads the cached ids, which may have changed after an area was picked,
                // and this local variable hides the field. If the cache holds nothing, the request
                // falls back to the single id 0.
                List<Integer> districtIds = (List<Integer>) cache.getAsObject("more_one_district_ids");

                if (districtIds == null) {
                    districtIds = new ArrayList<>();
                    districtIds.add(0);
                }

                ReqTarget reqTarget = preParameterValue(districtIds);
                getData(apiService, reqTarget);
            }
        });

        searchText.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        titleRightText.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the list on screen, then swaps in a copy of the chosen tab's source list
                // under a new adapter. Search text is not applied again, so the tab shows its
                // whole list even while the search box holds text.
                recyclerData.clear();
                switch (checkedId) {
                    case R.id.control_list:
                        searchAttention.setHint("请输入国控点名称");
                        // Every case passes all five buttons with the chosen one first, so exactly
                        // one tab is drawn as selected.
                        switchRadioButton(controlList, cityList, lineList, siteList, unloadList);
                        recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) countryData).clone();
                        break;
                    case R.id.city_list:
                        switchRadioButton(cityList, controlList, lineList, siteList, unloadList);
                        searchAttention.setHint("请输入市控点名称");
                        recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) cityData).clone();
                        break;
                    case R.id.site_list:
                        searchAttention.setHint("请输入工地名称");
                        switchRadioButton(siteList, controlList, lineList, cityList, unloadList);
                        recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) siteData).clone();
                        break;
                    case R.id.unload_list:
                        searchAttention.setHint("请输入消纳点名称");
                        switchRadioButton(unloadList, controlList, lineList, siteList, cityList);
                        recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) unloadData).clone();
                        break;
                    case R.id.line_list:
                        searchAttention.setHint("请输入线段名称");
                        switchRadioButton(lineList, controlList, cityList, siteList, unloadList);
                        recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) lineData).clone();
                        break;
                }
                setListAdapter(recyclerData);
            }
        });
    }

    /**
     * A new adapter each time means listAdapter always wraps the object now in recyclerData.
     * fuzzySearch depends on this when it only notifies.
     */
    private void setListAdapter(List<TargetListData.DataBean> recyclerData) {
        listAdapter = new ListAdapter(mContext, R.layout.recycler_item1, recyclerData);
        recyclerList.setAdapter(listAdapter);
    }

    /**
     * Gives the first button the selected color and the other four the gray unselected color.
     */
    private void switchRadioButton(RadioButton selectOne, RadioButton unSelectOne, RadioButton unSelectTwo, RadioButton unSelectThree, RadioButton unSelectFour) {
        selectOne.setTextColor(getResources().getColor(R.color.one_color_43494b));
        unSelectOne.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        unSelectTwo.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        unSelectThree.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        unSelectFour.setTextColor(getResources().getColor(R.color.color_aaaaaa));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Districts come from the cache, or are parsed from the static JSON in Constants when the
        // cache has none.
        districtsCache = (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");
        if (districtsCache == null){
            StaticData staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districtsCache = staticData.getData().getDistricts();
        }

        // Every edit runs the filter again with the text as typed.
        searchAttention.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                fuzzySearch(editable.toString());
            }
        });
        // The adapter is attached before any request or search, so listAdapter is not null when a
        // reply or a text change uses it. The list starts empty.
        setListAdapter(recyclerData);
        getData(apiService);

        // Sets a default result with is_turn 0 at once, so leaving without any follow change still
        // returns it. A later follow change replaces it with an intent that carries only the
        // follow extra.
        Intent intent = new Intent();
        intent.putExtra("is_turn", 0);
        setResult(RESULT_OK, intent);
    }

    /**
     * Matching is a case-sensitive substring test on the name, within the checked tab only.
     * Results replace recyclerData in place, and the adapter holds that same list, so notifying it
     * is enough. Empty text only clears the list (and notifies it too).
     */
    private void fuzzySearch(String str) {
        recyclerData.clear();
        // Each search filters the full source list of the checked tab, not the previous results,
        // so making the text longer or shorter both work. The search button trims the text, but
        // typing does not.
        if (!TextUtils.isEmpty(str)) {
            if (controlList.isChecked()) {
                int size = countryData.size();
                for (int i = 0; i < size; i++) {
                    if (countryData.get(i).getName().contains(str)) {
                        recyclerData.add(countryData.get(i));
                    }
                }
            } else if (cityList.isChecked()) {
                int size = cityData.size();
                for (int i = 0; i < size; i++) {
                    if (cityData.get(i).getName().contains(str)) {
                        recyclerData.add(cityData.get(i));
                    }
                }
            } else if (siteList.isChecked()) {
                int size = siteData.size();
                for (int i = 0; i < size; i++) {
                    if (siteData.get(i).getName().contains(str)) {
                        recyclerData.add(siteData.get(i));
                    }
                }
            } else if (unloadList.isChecked()) {
                int size = unloadData.size();
                for (int i = 0; i < size; i++) {
                    if (unloadData.get(i).getName().contains(str)) {
                        recyclerData.add(unloadData.get(i));
                    }
                }
            } else if (lineList.isChecked()) {
                int size = lineData.size();
                for (int i = 0; i < size; i++) {
                    if (lineData.get(i).getName().contains(str)) {
                        recyclerData.add(lineData.get(i));
                    }
                }
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * First load, using the districtIds field, which holds only id 0 unless something else changed
     * it.
     */
    @Override
    protected void getData(ApiService apiService) {
        ReqTarget reqTarget = preParameterValue(districtIds);
        getData(apiService, reqTarget);
    }

    /**
     * Builds the list request from the stored location, the given district ids, an empty name, all
     * five target kinds and a radius of 3000.
     */
    private ReqTarget preParameterValue(List<Integer> districtIds) {
        locationBean = new ReqTarget.LocationBean();
        String lat = mPref.get("lat", "");
        String lng = mPref.get("long", "");

        // The branch is taken when either value is non-empty. When one value is empty or fails to
        // parse, parseDouble throws and the catch sets both coordinates to the defaults. For
        // example, lat "30.5" with lng "" first sets lat, then fails on lng, and both are
        // replaced.
        if (!StringUtils.isEmpty(lat) || !StringUtils.isEmpty(lng)) {
            try {
                locationBean.setLat(Double.parseDouble(lat));
                locationBean.setLng(Double.parseDouble(lng));
            } catch (Exception e) {
                e.printStackTrace();
                // default location when the stored one can't be parsed
                locationBean.setLat(30.56026164846333);
                locationBean.setLng(114.29845734868167);
            }
        } else {
            // With nothing stored, the request goes out with a null location, and locationBean
            // stays null for the adapter.
            toastUtils.showToast(R.string.loaction_failed);
            locationBean = null;
        }
        // Kinds 1 to 5 are the same values getListSuccess sorts into the five source lists.
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        types.add(3);
        types.add(4);
        types.add(5);
        ReqTarget reqTarget = new ReqTarget();
        reqTarget.setDistrictId(districtIds);
        reqTarget.setName("");
        reqTarget.setTargets(types);
        reqTarget.setRadius(3000);
        reqTarget.setLocation(locationBean);
        return reqTarget;
    }

    /**
     * Shows the refresh spinner, runs the request through RxSchedulers.io_main, and stops the
     * spinner on a reply or an error. The subscription field is overwritten, so only the most
     * recent request is held there.
     */
    private void getData(ApiService apiService, ReqTarget reqTarget) {
        swipeLayout.setRefreshing(true);
        subscription = apiService.getTargetList(reqTarget)
                .compose(RxSchedulers.<TargetListData>io_main())
                .subscribe(new RxSubscriber<TargetListData>(this) {
                    @Override
                    public void onNext(TargetListData targetListData) {
                        swipeLayout.setRefreshing(false);
                        super.onNext(targetListData);
                        int retCode = targetListData.getRetCode();

                        // Only a NO_DO code raises the flag. Other codes still reach judgeRetCode
                        // and store data, but getSuccess will not treat them as a list load.
                        if (retCode == NO_DO)
                            attentionListFlag = true;

                        data = targetListData.getData();
                        judgeRetCode(retCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        // Errors skip the super handler here, and the toast asks the user to pull
                        // to refresh again.
                        toastUtils.showToast(R.string.error_please_pullrefresh);
                        LogUtils.e("error:" + e);
                    }
                });
    }

    /**
     * Shows a loading dialog, then sends the add or the cancel request. Both callbacks below close
     * it, on a reply and on an error.
     */
    private void getData(ApiService apiService, MarkerObject markerObject, int addOrCancel) {
        showDialog(mContext, getString(R.string.loading));
        if (addOrCancel == ADDATTEN) {
            addAttention(apiService, markerObject);
        } else if (addOrCancel == CANCELATTEN) {
            cancelAttention(apiService, markerObject);
        }
    }

    private void cancelAttention(ApiService apiService, MarkerObject markerObject) {
        subscription = apiService.cancelAttention(markerObject)
                .compose(RxSchedulers.<AttentionCancelData>io_main())
                .subscribe(new RxSubscriber<AttentionCancelData>(this) {
                    @Override
                    public void onNext(AttentionCancelData attentionCancelData) {
                        dismissDialog(mContext);
                        super.onNext(attentionCancelData);
                        int retCode = attentionCancelData.getRetCode();
                        // Cancel handles codes here instead of through judgeRetCode. Code 0 toasts
                        // and unmarks the row, 4 calls getRefreshToken, and 1002 shows the
                        // not-logged-in toast and opens LoginActivity. Any other code only closes
                        // the dialog.
                        switch (retCode) {
                            case 0:
                                toastUtils.showToast(R.string.cancel_success);
                                cancelSuccess();
                                break;
                            case 4:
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
                        // After closing the dialog, errors go to the shared RxSubscriber handling.
                        super.onError(e);
                    }
                });
    }

    /**
     * Success goes through the flag and judgeRetCode, so the row is updated in getSuccess through
     * getAddAttentionSuccess rather than here.
     */
    private void addAttention(ApiService apiService, MarkerObject markerObject) {
        subscription = apiService.addAttention(markerObject)
                .compose(RxSchedulers.<AttentionAddData>io_main())
                .subscribe(new RxSubscriber<AttentionAddData>(this) {
                    @Override
                    public void onNext(AttentionAddData attentionAddData) {
                        dismissDialog(mContext);
                        super.onNext(attentionAddData);
                        int retCode = attentionAddData.getRetCode();
                        if (retCode == NO_DO) {
                            addAttentionFlag = true;
                        }
                        judgeRetCode(retCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog(mContext);
                        // Errors show the attention-failed toast and skip the super handler.
                        toastUtils.showToast(R.string.attention_failed);
                    }
                });
    }

    /**
     * Handles one flag per call, checking the list flag first. Each flag is cleared once handled
     * so a later success is not taken for the same request. If both flags were set, the add flag
     * stays set until the next call.
     */
    @Override
    protected void getSuccess() {
        super.getSuccess();

        if (attentionListFlag) {
            getListSuccess();
            attentionListFlag = false;
        } else if (addAttentionFlag) {
            getAddAttentionSuccess();
            addAttentionFlag = false;
        }
    }

    /**
     * Marks the row at mPosition as followed, redraws it and replaces the result with follow true.
     * The attention_flag preference is set to true here and also on unfollow.
     */
    private void getAddAttentionSuccess() {
        recyclerData.get(mPosition).setIsfollow(true);
        listAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra(FOLLOW, true);
        setResult(RESULT_OK, intent);
        mPref.put("attention_flag", true);
    }

    /**
     * Same as getAddAttentionSuccess but unmarks the row and returns follow false. It runs after a
     * cancel reply with code 0, or after a detail result without a true follow extra.
     */
    private void cancelSuccess() {
        recyclerData.get(mPosition).setIsfollow(false);
        listAdapter.notifyDataSetChanged();

        Intent intent = new Intent();
        intent.putExtra(FOLLOW, false);
        setResult(RESULT_OK, intent);
        mPref.put("attention_flag", true);
    }

    /**
     * Every reply rebuilds all five lists from nothing, and items whose target is not 1 to 5 are
     * dropped. For example, targets [1, 3, 3, 5] give the country list one item, the site list two
     * and the line list one, leaving the city and unload lists empty.
     */
    private void getListSuccess() {
        int size = data.size();
        LogUtils.e("size:" + size);
        countryData.clear();
        cityData.clear();
        siteData.clear();
        unloadData.clear();
        lineData.clear();

        for (int i = 0; i < size; i++) {
            int target = data.get(i).getTarget();
            String name = data.get(i).getName();
            if (target == 1) {
                countryData.add(data.get(i));
                LogUtils.e("countryName:" + name + "address" + data.get(i).getAddress() + "isFollow:" + data.get(i).isIsfollow());
            } else if (target == 2) {
                cityData.add(data.get(i));
            } else if (target == 3) {
                siteData.add(data.get(i));
            } else if (target == 4) {
                unloadData.add(data.get(i));
            } else if (target == 5) {
                lineData.add(data.get(i));
            }
        }
        displayList();
    }

    /**
     * Shows a copy of the checked tab's list under a new adapter, so current search text is
     * dropped. With no tab checked, the cleared list is shown empty.
     */
    private void displayList() {
        recyclerData.clear();
        if (controlList.isChecked()) {
            recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) countryData).clone();
        } else if (cityList.isChecked()) {
            recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) cityData).clone();
        } else if (siteList.isChecked()) {
            recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) siteData).clone();
        } else if (unloadList.isChecked()) {
            recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) unloadData).clone();
        } else if (lineList.isChecked()) {
            recyclerData = (ArrayList<TargetListData.DataBean>) ((ArrayList<TargetListData.DataBean>) lineData).clone();
        }
        setListAdapter(recyclerData);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.search_text:
                final String editSearch = searchAttention.getText().toString().trim();
                fuzzySearch(editSearch);
                break;
            case R.id.title_right_text:
                // The current title text goes to the area picker. When the picker returns,
                // onActivityResult reads district names and ids from the cache.
                Bundle bundle = new Bundle();
                String trim = titleRightText.getText().toString().trim();
                bundle.putString("prewarn_area", trim);
                startActivityForResult(MoreOneAreaActivity.class, bundle, REQUEST_CODE);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                String areaSelect = data == null ? null : data.getStringExtra("prewarn_area_select");
                // A null intent, a missing extra or the value "110" skip the whole update. The
                // title shows the first cached name, with "..." added when more are cached: names
                // [A, B] show "A...". The list is then reloaded with the cached ids.
                if (areaSelect != null && !areaSelect.equals("110")) {
                    List<String> districtNames = (List<String>) cache.getAsObject("more_one_district_names");
                    if (districtNames != null) {
                        if (districtNames.size() == 1) {
                            titleRightText.setText(districtNames.get(0));
                        } else if (districtNames.size() > 1) {
                            titleRightText.setText(districtNames.get(0) + "...");
                        }
                    }
                    List<Integer> districtIds = (List<Integer>) cache.getAsObject("more_one_district_ids");
                    if (districtIds != null){
                        ReqTarget reqTarget = preParameterValue(districtIds);
                        getData(apiService, reqTarget);
                    }
                }
                break;
            // A missing is_turn reads as -1, which is not 0, so the follow extra is applied. Only
            // an explicit 0, or no intent at all, skips the update.
            case REQUEST_CODE_DETAIL:
                int is_turn = data == null ? 0 : data.getIntExtra("is_turn", -1);
                if (is_turn != 0) {
                    // follow defaults to false, so an intent with is_turn set but no follow extra
                    // runs cancelSuccess. Both handlers act on mPosition, which the row tap set
                    // before opening the detail screen.
                    boolean follow = data.getBooleanExtra(AddAttentionActivity.FOLLOW, false);
                    if (follow) {
                        getAddAttentionSuccess();
                    } else {
                        cancelSuccess();
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Binds one recyclerData item per row. Each bind captures the item, its position and a
     * MarkerObject in the row's click listeners.
     */
    public class ListAdapter extends CommonAdapter<TargetListData.DataBean> {
        public ListAdapter(Context context, int layoutId, List<TargetListData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final TargetListData.DataBean dataBean, final int position) {
            // Every call reassigns the shared holder field, and the rest of the binding goes
            // through it.
            AddAttentionActivity.this.mHolder = holder;
            AddAttentionActivity.this.mHolder.setText(R.id.text_title, dataBean.getName());
            AddAttentionActivity.this.mHolder.setText(R.id.text_address, dataBean.getAddress());
            // Under 1000, the value from getDistance is shown with 米. Otherwise it is divided by
            // 1000 and shown with at most one decimal with 千米: 1500 shows "1.5" and 2000 shows
            // "2".
            if (locationBean != null) {
                double distance = dataBean.getDistance();
                if (distance < 1000) {
                    AddAttentionActivity.this.mHolder.setText(R.id.distance, "(距你" + dataBean.getDistance() + "米)");
                } else {
                    DecimalFormat df = new DecimalFormat("#.#");
                    distance = distance / 1000;
                    AddAttentionActivity.this.mHolder.setText(R.id.distance, "(距你" + df.format(distance) + "千米)");
                }
            } else {
                AddAttentionActivity.this.mHolder.setText(R.id.distance, "定位失败，无法计算距离");
            }

            // The label and icon come only from the item's follow state, so a redraw after
            // setIsfollow is enough to change them.
            if (dataBean.isIsfollow()) {
                TextView textView = AddAttentionActivity.this.mHolder.getView(R.id.text_view);
                textView.setText("已关注");
                textView.setTextColor(getResources().getColor(R.color.green));
                MyAppUtil.setTextDrawable(textView, mContext, R.mipmap.monitorlist_attention_icon_sel, 2, DimenUtils.dpToPxInt(5));
            } else {
                TextView textView = AddAttentionActivity.this.mHolder.getView(R.id.text_view);
                textView.setText("未关注");
                textView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                MyAppUtil.setTextDrawable(textView, mContext, R.mipmap.addattention_icon_nor, 2, DimenUtils.dpToPxInt(5));
            }

            int target = dataBean.getTarget();
            boolean alarm = dataBean.isAlarm();

            // Rows are recycled, so both views are made visible again, and the address given back
            // its full lines, before the target-5 branch can hide the distance and truncate it.
            AddAttentionActivity.this.mHolder.getView(R.id.text_address).setVisibility(View.VISIBLE);
            AddAttentionActivity.this.mHolder.getView(R.id.distance).setVisibility(View.VISIBLE);
            ((TextView) AddAttentionActivity.this.mHolder.getView(R.id.text_address)).setMaxLines(Integer.MAX_VALUE);
            ((TextView) AddAttentionActivity.this.mHolder.getView(R.id.text_address)).setEllipsize(null);
            // The icon depends on target and alarm together. Target 5 also cuts the address to one
            // line with an ellipsis and hides the distance.
            if (target == 1) {
                if (alarm) {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectone_icon);
                } else {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_objectone_icon);
                }
            } else if (target == 3) {
                if (alarm) {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectthree_icon);
                } else {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_objecttwo_icon);
                }
            } else if (target == 4) {
                if (alarm) {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectfour_icon);
                } else {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_objectthree_icon);
                }
            } else if (target == 2) {
                if (alarm) {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjecttwo_icon);
                } else {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_underwayfour_big_icon);
                }
            } else if (target == 5) {
                if (alarm) {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectfive_icon);
                } else {
                    AddAttentionActivity.this.mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_underwayfive_big_icon);
                }
                ((TextView) AddAttentionActivity.this.mHolder.getView(R.id.text_address)).setMaxLines(1);
                ((TextView) AddAttentionActivity.this.mHolder.getView(R.id.text_address)).setEllipsize(TextUtils.TruncateAt.END);
                AddAttentionActivity.this.mHolder.getView(R.id.distance).setVisibility(View.GONE);
            }

            // Identifies this item to the follow, unfollow and detail requests by target kind and
            // id.
            final MarkerObject markerObject = new MarkerObject();
            markerObject.setTarget(target);
            markerObject.setTargetId(dataBean.getId());

            // A row tap records the position and opens the detail screen with a list of one
            // marker. Its result comes back as REQUEST_CODE_DETAIL.
            AddAttentionActivity.this.mHolder.setOnClickListener(R.id.recycler_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPosition = position;
                    List<MarkerObject> markerObjects = new ArrayList<>();
                    markerObjects.add(markerObject);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle", (Serializable) markerObjects);
                    startActivityForResult(DetailListActivity.class, bundle, REQUEST_CODE_DETAIL);
                }
            });

            followTextView = AddAttentionActivity.this.mHolder.getView(R.id.text_view);
            followTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    followTextView.setTag(position);
                    mPosition = position;
                    // The item's current state decides whether to add or cancel. The state changes
                    // only when the reply arrives, through the handlers that use mPosition.
                    if (!dataBean.isIsfollow()) {
                        getData(apiService, markerObject, ADDATTEN);
                    } else {
                        getData(apiService, markerObject, CANCELATTEN);
                    }
                }
            });
        }
    }
}
