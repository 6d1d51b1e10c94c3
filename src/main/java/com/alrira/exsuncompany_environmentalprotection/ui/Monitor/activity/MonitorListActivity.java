/*
 * Shows monitoring targets in a RecyclerView split into five categories picked by a radio group,
 * with name filtering and a follow toggle on each row. doBusiness installs an empty adapter and
 * requests the target list for the chosen districts. A successful reply is sorted by target code 1
 * to 5 into five source lists, and the checked category is copied into recyclerData, which every
 * adapter is built on. Category switches and filtering only rebuild recyclerData from those source
 * lists. Follow taps, and results from the detail screen, use the row stored in mPosition to flip
 * that entry's follow state and redraw. District choices travel through the shared cache under two
 * keys that initView seeds and that are read back after the area picker returns.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.EditTextWatcher;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.NoDoubleClickListener;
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

public class MonitorListActivity extends BaseActivity {
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.control_list)
    RadioButton controlList;
    @Bind(R.id.city_list)
    RadioButton cityList;
    @Bind(R.id.line_list)
    RadioButton lineList;
    @Bind(R.id.site_list)
    RadioButton siteList;
    @Bind(R.id.unload_list)
    RadioButton unloadList;
    @Bind(R.id.area_list)
    TextView areaList;
    @Bind(R.id.edit_list)
    EditText editList;
    @Bind(R.id.search_list)
    TextView searchList;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.right_image)
    ImageView rightImage;
    /**
     * Holds the follow label of whichever row convert bound most recently; each bind overwrites
     * it.
     */
    private TextView followTextView;//关注按钮
    /**
     * Set to true in the target-list onNext only when retCode is 0, then read and cleared by
     * getSuccess. addAttentionFlag plays the same role for the follow request, and getSuccess
     * checks the list flag first.
     */
    private boolean targetListFlag;
    private boolean addAttentionFlag;

    /**
     * Source lists by target code: countryData 1, cityData 2, siteData 3, unloadData 4, lineData
     * 5. Only getTargetListSuccess refills them, and no adapter receives them directly.
     * recyclerData is always a separate list (a clone or a filtered copy), so clearing it leaves
     * these lists intact.
     */
    private List<TargetListData.DataBean> countryData=new ArrayList<>();
    private List<TargetListData.DataBean> cityData=new ArrayList<>();
    private List<TargetListData.DataBean> siteData=new ArrayList<>();
    private List<TargetListData.DataBean> unloadData=new ArrayList<>();
    private List<TargetListData.DataBean> lineData=new ArrayList<>();
    private List<TargetListData.DataBean> recyclerData=new ArrayList<>();
    /**
     * Raw entries from the latest target-list reply, stored even when retCode is nonzero.
     */
    private List<TargetListData.DataBean> data;
    private ListAdapter listAdapter;
    /**
     * Replaced on every preParameterValue call and read by the adapter; a null value makes each
     * row show the location-failure text instead of a distance.
     */
    private ReqTarget.LocationBean locationBean;
    /**
     * Passed from the row's follow button.
     */
    private static final int ADDATTEN=110;
    /**
     * Together with ADDATTEN, selects which request the three-argument getData sends.
     */
    private static final int CANCELATTEN=111;
    /**
     * District ids used only for the first request and seeded with 0 in initView; later requests
     * take their ids from the cache.
     */
    private List<Integer> districtIds=new ArrayList<>();
    public static final int REQUEST_CODE = 0;
    public static final int REQUEST_CODE_DETAIL = 1;
    /**
     * Index into recyclerData of the row last tapped, by either a row click or a follow click.
     * getAddAttentionSuccess and cancelSuccess update that index, so it points at the right entry
     * only while recyclerData is not refiltered or reloaded before the reply or result arrives.
     */
    private int mPosition;
    /**
     * Holder of the row currently being bound by convert; it is reassigned on every bind.
     */
    private ViewHolder mHolder;
    private List<StaticData.DataBean.DistrictsBean> districtsCache;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor_list;
    }

    @Override
    public void initView() {
        titleLeftText.setText("返回");
        titleCenterText.setText("实时监控列表");
        ArrayList<String> nameList=new ArrayList<String>();
        nameList.add(getString(R.string.wuhan_city));
        ArrayList<Integer> idList=new ArrayList<Integer>();
        idList.add(0);
        //进入该界面首先将缓存的地区名字和ID存进去，以便下一个界面取出来进行标记
        cache.put("more_one_district_names",nameList);
        cache.put("more_one_district_ids",idList);
        areaList.setText(getString(R.string.wuhan_city));
        rightImage.setImageResource(R.mipmap.renovate_icon);
        // Forces the refresh icon to wrap its content; the cast requires the icon's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
        textViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textViewParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rightImage.setLayoutParams(textViewParams);
        rightImage.setVisibility(View.VISIBLE);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        // Mirrors the single id 0 cached above, so the first request and the cache agree on the
        // default district.
        districtIds.add(0);
    }

    @Override
    protected void initListener() {
        rightImage.setOnClickListener(this);
        areaList.setOnClickListener(this);
        searchList.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This clears the previous copy, not a source list, before the branch below points
                // recyclerData at a fresh clone of the chosen category.
                recyclerData.clear();
                switch (checkedId){
                    case R.id.control_list://国控点
                        editList.setHint("请输入国控点名称");
                        switchRadioButton(controlList,cityList,lineList,siteList,unloadList);
                        // clone makes a shallow copy: the list object is new, but its DataBean
                        // entries are shared, so setting follow on a recyclerData entry also
                        // changes it in countryData.
                        recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) countryData).clone();
                        break;
                    case R.id.city_list://市控点
                        switchRadioButton(cityList,controlList,lineList,siteList,unloadList);
                        editList.setHint("请输入市控点名称");
                        recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) cityData).clone();
                        break;
                    case R.id.line_list://线段
                        editList.setHint("请输入线段名称");
                        switchRadioButton(lineList,controlList,cityList,siteList,unloadList);
                        recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) lineData).clone();
                        break;
                    case R.id.site_list://工地站
                        editList.setHint("请输入工地名称");
                        switchRadioButton(siteList,controlList,lineList,cityList,unloadList);
                        recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) siteData).clone();
                        break;
                    case R.id.unload_list://卸料点
                        editList.setHint("请输入消纳点名称");
                        switchRadioButton(unloadList,controlList,lineList,siteList,cityList);
                        recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) unloadData).clone();
                        break;
                }
                // A new adapter is built instead of notifying the old one, because recyclerData
                // now refers to a different list object.
                setListAdapter(recyclerData);
            }
        });
    }
    /**
     * Colors the chosen category dark and the other four grey; callers pass the checked button
     * first and the remaining four in any order.
     */
    private void switchRadioButton(RadioButton selectOne,RadioButton unSelectOne,RadioButton unSelectTwo,RadioButton unSelectThree, RadioButton unSelectFour){
        selectOne.setTextColor(getResources().getColor(R.color.one_color_43494b));
        unSelectOne.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        unSelectTwo.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        unSelectThree.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        unSelectFour.setTextColor(getResources().getColor(R.color.color_aaaaaa));
    }

    @Override
    public void doBusiness(Context context) {
        // The cached district list is used when present; Gson parses the bundled
        // Constants.staticJson only when the cache returns null.
        districtsCache = (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");
        if(districtsCache==null){
            //如果没有缓存就从json里面去取
            StaticData staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districtsCache = staticData.getData().getDistricts();
        }
        // Filters after every edit, so typing and the search button both go through fuzzySearch.
        editList.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                fuzzySearch(s.toString());
            }
        });
        // Attaches an adapter to the still-empty recyclerData before the request, so the list
        // already has an adapter while loading.
        setListAdapter(recyclerData);
        getData(apiService);
    }

    /**
     * Rebuilds recyclerData in place from the checked category's source list, keeping entries
     * whose name contains the text. String.contains is case-sensitive, and an empty string matches
     * every entry, so clearing the box restores the whole category. For example, with the city tab
     * checked and the text "park", only city entries whose names contain "park" remain. If no
     * button is checked, the list stays empty.
     */
    private void fuzzySearch(String editString) {
        recyclerData.clear();
        recyclerData.clear();
        if(controlList.isChecked()){
            int countrySize = countryData.size();
            for (int i=0;i<countrySize;i++){
                if(countryData.get(i).getName().contains(editString)){
                    recyclerData.add(countryData.get(i));
                }
            }
        }else if(cityList.isChecked()){
            int citySize = cityData.size();
            for (int i=0;i<citySize;i++){
                if(cityData.get(i).getName().contains(editString)){
                    recyclerData.add(cityData.get(i));
                }
            }
        }else if(siteList.isChecked()){
            int siteSize = siteData.size();
            for (int i=0;i<siteSize;i++){
                if(siteData.get(i).getName().contains(editString)){
                    recyclerData.add(siteData.get(i));
                }
            }
        }else if(unloadList.isChecked()){
            int unloadSize = unloadData.size();
            for (int i=0;i<unloadSize;i++){
                if(unloadData.get(i).getName().contains(editString)){
                    recyclerData.add(unloadData.get(i));
                }
            }
        }else if(lineList.isChecked()){
            int lineSize = lineData.size();
            for (int i=0;i<lineSize;i++){
                if(lineData.get(i).getName().contains(editString)){
                    recyclerData.add(lineData.get(i));
                }
            }
        }
        setListAdapter(recyclerData);
    }

    /**
     * Shows the loading dialog, then sends either the follow or the unfollow request for the row's
     * marker; that request's onNext or onError closes the dialog.
     */
    private void getData(ApiService apiService, MarkerObject markerObject, int addOrCancel) {
        showDialog(mContext,getString(R.string.loading));
        if(addOrCancel==ADDATTEN){
            addAttention(apiService,markerObject);
        }else if(addOrCancel==CANCELATTEN){
            cancelAttention(apiService,markerObject);
        }
    }

    /**
     * Runs the success step for whichever request set its flag, then clears that flag so a later
     * call does not repeat it. If both flags are set, only the list step runs this time.
     */
    @Override
    protected void getSuccess() {
        if(targetListFlag){
            getTargetListSuccess();
            targetListFlag=false;
        }else if(addAttentionFlag){
            getAddAttentionSuccess();
            addAttentionFlag=false;
        }

    }

    /**
     * Load used by doBusiness; it builds the request from districtIds instead of the cached ids.
     */
    @Override
    protected void getData(ApiService apiService) {
        ReqTarget reqTarget = preParameterValue(districtIds);
        getData(apiService, reqTarget);
    }

    /**
     * Builds the target-list request and, as a side effect, replaces locationBean. Location counts
     * as missing only when both stored strings are empty; then a toast is shown and locationBean
     * becomes null. If just one string is empty, or either fails to parse, parseDouble throws and
     * the fixed fallback coordinates are used. For example, lat "30.5" with long "" yields the
     * fallback pair, not null.
     */
    private ReqTarget preParameterValue(List<Integer> districtIds) {
        locationBean = new ReqTarget.LocationBean();
        String lat = mPref.get("lat", "");
        String lng = mPref.get("long", "");
        if(StringUtils.isEmpty(lat)&&StringUtils.isEmpty(lng)){
            toastUtils.showToast(R.string.loaction_failed);
            locationBean=null;
        }else {
            try {
                locationBean.setLat(Double.parseDouble(lat));
                locationBean.setLng(Double.parseDouble(lng));
            }catch (Exception e){
                e.printStackTrace();
                locationBean.setLat(30.56026164846333);
                locationBean.setLng(114.29845734868167);
            }
        }
        // Requests all five target codes, matching the five lists that getTargetListSuccess fills.
        List<Integer> targets = new ArrayList<>();
        targets.add(1);
        targets.add(2);
        targets.add(3);
        targets.add(4);
        targets.add(5);
        ReqTarget reqTarget = new ReqTarget();
        reqTarget.setDistrictId(districtIds);
        reqTarget.setName("");//对象名称，用于模糊查询,传空字符串
        reqTarget.setTargets(targets);
        // The radius is the same fixed 3000 on every request; narrowing by name happens locally in
        // fuzzySearch.
        reqTarget.setRadius(3000);
        reqTarget.setLocation(locationBean);
        return reqTarget;
    }

    /**
     * Sends the target-list request through RxSchedulers.io_main and handles the reply in onNext.
     * targetListFlag is set before judgeRetCode only when retCode is 0, which lets getSuccess tell
     * this reply apart from a follow reply.
     */
    private void getData(ApiService apiService, ReqTarget reqTarget) {
        showDialog(mContext,getString(R.string.loading));
        subscription = apiService.getTargetList(reqTarget)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<TargetListData>(this) {
                    @Override
                    public void onNext(TargetListData targetListData) {
                        super.onNext(targetListData);
                        dismissDialog(mContext);
                        int retCode = targetListData.getRetCode();
                        if(retCode==0){
                            targetListFlag=true;
                        }
                        // Stored before judgeRetCode so the success step finds the new entries
                        // already in place.
                        data = targetListData.getData();
                        judgeRetCode(retCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current lists are kept as they are, and the toast points
                        // to the refresh icon for a retry.
                        dismissDialog(mContext);
                        toastUtils.showToast(R.string.error_please_click_refresh);
                    }
                });
    }

    /**
     * Empties all five source lists and redistributes data by target code; entries with any other
     * code are dropped. data must be non-null here, because its size is read first. It ends with
     * displayList so the checked tab shows the new entries.
     */
    private void getTargetListSuccess() {
        int size = data.size();
        LogUtils.e("size:"+size);
        countryData.clear();
        cityData.clear();
        siteData.clear();
        unloadData.clear();
        lineData.clear();
        for (int i=0; i<size;i++){
            int target = data.get(i).getTarget();
            String name = data.get(i).getName();
            if(target==1){
                countryData.add(data.get(i));
                LogUtils.e("countryName:"+name+"address"+data.get(i).getAddress()+"isFollow:"+data.get(i).isIsfollow());
            }else if(target==2){
                cityData.add(data.get(i));
            }else if(target==3){
                siteData.add(data.get(i));
            }else if(target==4){
                unloadData.add(data.get(i));
            }else if(target==5){
                lineData.add(data.get(i));
            }
        }
        displayList();
    }
    /**
     * Points recyclerData at a clone of the checked category; with no button checked, it stays the
     * list just cleared.
     */
    private void displayList() {
        recyclerData.clear();
        if(controlList.isChecked()){
            recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) countryData).clone();
        }else if(cityList.isChecked()){
            recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) cityData).clone();
        }else if(siteList.isChecked()){
            recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) siteData).clone();
        }else if(unloadList.isChecked()){
            recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) unloadData).clone();
        }else if(lineList.isChecked()){
            recyclerData=(ArrayList<TargetListData.DataBean>)((ArrayList) lineData).clone();
        }
        setListAdapter(recyclerData);
    }

    /**
     * Each call builds a fresh adapter on the given list and stores it in listAdapter, which the
     * follow updaters later notify.
     */
    private void setListAdapter(List<TargetListData.DataBean> recyclerData) {
        listAdapter = new ListAdapter(mContext,R.layout.recycler_item1,recyclerData);
        recyclerList.setAdapter(listAdapter);
    }
    /**
     * Binds one DataBean to each recycler_item1 row: name, address, follow label, a category icon
     * with an alarm variant, distance text, and two click handlers.
     */
    public class ListAdapter extends CommonAdapter<TargetListData.DataBean> {

        public ListAdapter(Context context, int layoutId, List<TargetListData.DataBean> datas) {
            super(context, layoutId, datas);
        }
        @Override
        protected void convert(ViewHolder holder, final TargetListData.DataBean dataBean, final int position) {
            mHolder = holder;
            mHolder.setText(R.id.text_title,dataBean.getName());
            mHolder.setText(R.id.text_address,dataBean.getAddress());
            if(dataBean.isIsfollow()){
                TextView textView = mHolder.getView(R.id.text_view);
                textView.setText("已关注");
                MyAppUtil.setTextDrawable(textView, mContext, R.mipmap.monitorlist_attention_icon_sel, 2, DimenUtils.dpToPxInt(5));
            }else{
                TextView textView = mHolder.getView(R.id.text_view);
                textView.setText("未关注");
                textView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                MyAppUtil.setTextDrawable(textView, mContext, R.mipmap.addattention_icon_nor, 2, DimenUtils.dpToPxInt(5));
            }
            int target = dataBean.getTarget();
            boolean alarm = dataBean.isAlarm();
            // Address and distance are made visible first because holders are reused across rows;
            // target 5 then hides the distance again.
            mHolder.getView(R.id.text_address).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.distance).setVisibility(View.VISIBLE);
            if (target == 1) {
                if (alarm) {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectone_icon);
                } else {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_objectone_icon);
                }
                mHolder.getView(R.id.distance).setVisibility(View.VISIBLE);
            } else if (target == 3) {
                if (alarm) {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectthree_icon);
                } else {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_objecttwo_icon);
                }
                mHolder.getView(R.id.distance).setVisibility(View.VISIBLE);
            } else if (target == 4) {
                if (alarm) {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectfour_icon);
                } else {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_objectthree_icon);
                }
                mHolder.getView(R.id.distance).setVisibility(View.VISIBLE);
            } else if (target == 2) {
                if (alarm) {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjecttwo_icon);
                } else {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_underwayfour_big_icon);
                }
                mHolder.getView(R.id.distance).setVisibility(View.VISIBLE);
            } else if (target == 5) {
                if (alarm) {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectfive_icon);
                } else {
                    mHolder.setImageResource(R.id.image, R.mipmap.monitorlist_underwayfive_big_icon);
                }
                mHolder.getView(R.id.distance).setVisibility(View.GONE);
            }
            // Below 1000 the raw distance is shown with a metre label. Otherwise it is divided by
            // 1000 and formatted with at most one decimal and a kilometre label, e.g. 2340 gives
            // 2.3 and 3000 gives 3.
            if(locationBean!=null){
                double distance = dataBean.getDistance();
                if(distance<1000){
                    mHolder.setText(R.id.distance,"(距你"+dataBean.getDistance()+"米"+")");
                }else{
                    DecimalFormat df = new DecimalFormat("#.#");
                    mHolder.setText(R.id.distance,"(距你"+df.format(distance / 1000)+"千米"+")");
                }
            }else{
                mHolder.setText(R.id.distance,"定位失败，无法计算距离");
            }
            // One marker per bind carries the row's target code and id, and both click handlers
            // below capture it.
            final MarkerObject markerObject = new MarkerObject();
            markerObject.setTarget(target);
            markerObject.setTargetId(dataBean.getId());
            mHolder.setOnClickListener(R.id.recycler_layout, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Records the row so the detail screen's result can update this entry.
                    mPosition = position;
                    List<MarkerObject> objects = new ArrayList<>();
                    objects.add(markerObject);
                    Bundle bundle = new Bundle();
                    // The detail screen receives a one-element marker list under the key "bundle",
                    // and its reply returns as REQUEST_CODE_DETAIL.
                    bundle.putSerializable("bundle", (Serializable) objects);
                    startActivityForResult(DetailListActivity.class,bundle, REQUEST_CODE_DETAIL);
                }
            });
            followTextView = mHolder.getView(R.id.text_view);
            followTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followTextView.setTag(position);
                    mPosition = position;
                    // Picks the request from the follow state captured at bind time. The entry's
                    // state changes only after success, in getAddAttentionSuccess or
                    // cancelSuccess.
                    if(!dataBean.isIsfollow()){
                        getData(apiService,markerObject,ADDATTEN);
                    }else{
                        getData(apiService,markerObject,CANCELATTEN);
                    }
                }
            });
        }
    }
    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.area_list:
                // 进入多选市县区页面
                Bundle bundle = new Bundle();
                // Passes the current label as "prewarn_area" to the area picker, whose result
                // returns as REQUEST_CODE.
                String trim = areaList.getText().toString().trim();
                bundle.putString("prewarn_area",trim);
                startActivityForResult(MoreOneAreaActivity.class,bundle, REQUEST_CODE);
                break;
            case R.id.search_list:
                String editSearch = editList.getText().toString().trim();
                fuzzySearch(editSearch);
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_image:
                //重新发起一下请求
                List<Integer> idList = (List<Integer>) cache.getAsObject("more_one_district_ids");
                // Falls back to the default single id 0 when the cache has no ids.
                if(idList==null){
                    idList=new ArrayList<Integer>();
                    idList.add(0);
                }
                // A refresh rebuilds the request from scratch, so the location is re-read and
                // locationBean reset as well.
                ReqTarget reqTarget = preParameterValue(idList);
                getData(apiService,reqTarget);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE:
                String stringExtra = data == null ? null : data.getStringExtra("prewarn_area_select");
                // The returned value "110", or none, skips the label and list update.
                if(stringExtra != null && !stringExtra.equals("110")){
                    // Shows the first name alone, or the first name followed by an ellipsis when
                    // several are chosen; an empty list leaves the label unchanged.
                    List<String> disListName = (List<String>) cache.getAsObject("more_one_district_names");
                    if(disListName!=null){
                        if(disListName.size()==1){
                            areaList.setText(disListName.get(0));
                        }else if(disListName.size()>1){
                            areaList.setText(disListName.get(0)+"...");
                        }
                    }
                    List<Integer> disListId = (List<Integer>) cache.getAsObject("more_one_district_ids");
                    if(disListId!=null){
                        // Reloads the targets with the newly picked district ids.
                        ReqTarget reqTarget = preParameterValue(disListId);
                        getData(apiService,reqTarget);
                    }
                }
                break;
            //详情页返回结果
            case REQUEST_CODE_DETAIL:
                // A missing extra reads as -1, so it counts as changed. Only an explicit 0, or no
                // intent at all, skips updating the row at mPosition.
                int is_turn = data == null ? 0 : data.getIntExtra("is_turn",-1);
                if(is_turn!=0){
                    // A follow extra of true marks the entry at mPosition as followed; false or a
                    // missing extra marks it as not followed.
                    boolean follow = data.getBooleanExtra("follow", false);
                    if(follow){
                        getAddAttentionSuccess();
                    }else{
                        cancelSuccess();
                    }
                }
                break;
        }
    }

    /**
     * Sends the unfollow request and handles the codes itself. Code 0 shows a toast and unmarks
     * the row, 4 calls getRefreshToken, and 1002 opens the login screen; any other code does
     * nothing beyond closing the dialog.
     */
    private void cancelAttention(ApiService apiService, MarkerObject markerObject) {
        subscription = apiService.cancelAttention(markerObject)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<AttentionCancelData>(this) {
                    @Override
                    public void onNext(AttentionCancelData attentionCancelData) {
                        dismissDialog(mContext);
                        super.onNext(attentionCancelData);
                        int retCode = attentionCancelData.getRetCode();
                        switch (retCode) {
                            case 0://返回状态为0的时候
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
                        super.onError(e);
                    }
                });
    }

    /**
     * Unlike cancelAttention, this goes through the shared judgeRetCode path; addAttentionFlag,
     * set on retCode 0, lets getSuccess call getAddAttentionSuccess.
     */
    private void addAttention(ApiService apiService, MarkerObject markerObject) {
        subscription = apiService.addAttention(markerObject)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<AttentionAddData>(this) {
                    @Override
                    public void onNext(AttentionAddData attentionAddData) {
                        dismissDialog(mContext);
                        super.onNext(attentionAddData);
                        int retCode = attentionAddData.getRetCode();
                        if(retCode==(0)){
                            addAttentionFlag=true;
                        }
                        judgeRetCode(retCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog(mContext);
                        toastUtils.showToast(R.string.attention_failed);
                    }
                });
    }
    /**
     * Both updaters change only the entry at mPosition and then redraw every row. That entry is
     * shared with its source list, so the new follow state survives a tab switch.
     */
    private void getAddAttentionSuccess() {
        recyclerData.get(mPosition).setIsfollow(true);
        listAdapter.notifyDataSetChanged();
    }

    private void cancelSuccess() {
        recyclerData.get(mPosition).setIsfollow(false);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference after the base class teardown has run.
        listAdapter=null;
    }
}
