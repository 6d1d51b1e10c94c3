/*
 * Shows environmental monitoring targets on an AMap map and lets the user filter, recolour, resize
 * and search them. Presenter callbacks fill the target lists, and the marker, circle and line
 * lists built from them are changed on the UI thread. Each kind's list is drawn only while it is
 * empty and is emptied by removeAll before a new query result is drawn. One shared MarkerOptions
 * carries the icon and position for every marker, so each drawing step sets the icon before
 * adding. Five visibility flags loaded in changeUI decide what is shown, and the config panel's
 * callbacks later change them, the map type, the traffic layer, the heat map and the area, where
 * an area change queries the targets again.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.HeatMapData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetLineCarflow;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetQueryData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetWorkList;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.contract.MonitorContract;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.AreaSelectFragment;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.EnVirConfigFragment;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.SearchFragment;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.model.MonitorModel;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.presenter.MonitorPresenter;
import com.alrira.exsuncompany_environmentalprotection.utils.AMapUtil;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.google.gson.Gson;
import com.yuyh.library.utils.DimenUtils;
import com.yuyh.library.utils.FragmentUtils;
import com.yuyh.library.utils.StringUtils;
import com.yuyh.library.utils.log.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Map screen that draws the monitored targets: national and city control points with circles,
 * sites, unload points, route lines coloured by traffic, and a heat map. Loading runs as a chain:
 * onMapLoaded, then the target query (or the cached result), then marker drawing, then line
 * traffic, then the site and unload work list plus the heat map (made on a worker thread).
 */
public class MonitorActivity extends BaseActivity<MonitorPresenter, MonitorModel> implements EnVirConfigFragment.onEnvirConfigListener, AMap.OnMarkerClickListener, AreaSelectFragment.OnAreaListener, SearchFragment.OnSearchListener, MonitorContract.View, AMap.OnMapLoadedListener {

    /**
     * Prefix for the legend labels: drawHeartChart writes each threshold after it, so a threshold
     * of 10 shows as "-10".
     */
    private static final String BARS = "-";
    /**
     * Set once in doBusiness and set to null in onDestroy. The heat-map callback checks it for
     * null before drawing.
     */
    protected AMap aMap;
    /**
     * Reused for every marker: its icon and position are set just before each aMap.addMarker. A
     * step that does not set the icon draws with whatever icon the previous step left.
     */
    protected MarkerOptions markerOption;
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.city_icon)
    TextView citySelect;
    @Bind(R.id.pull_down)
    ImageView pullDown;
    @Bind(R.id.objectone)
    ImageView objectOne;
    @Bind(R.id.objecttwo)
    ImageView objectTwo;
    @Bind(R.id.objectthree)
    ImageView objectThree;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    @Bind(R.id.second_linear)
    LinearLayout secondLinear;
    @Bind(R.id.Separate_lines)
    View SeparateLines;
    @Bind(R.id.back2home)
    TextView back2home;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.location)
    ImageView location;
    @Bind(R.id.monitor_refresh)
    ImageView monitorRefresh;
    @Bind(R.id.one_km)
    TextView oneKm;
    @Bind(R.id.three_km)
    TextView threeKm;
    @Bind(R.id.image1)
    LinearLayout image1;
    @Bind(R.id.image2)
    LinearLayout image2;
    @Bind(R.id.linear_pulldown)
    LinearLayout linearPulldown;
    @Bind(R.id.search_monitor)
    ImageView searchMonitor;
    @Bind(R.id.objectfour)
    ImageView objectfour;
    @Bind(R.id.objectfive)
    ImageView objectfive;
    @Bind(R.id.first_color)
    TextView firstColor;
    @Bind(R.id.second_color)
    TextView secondColor;
    @Bind(R.id.third_color)
    TextView thirdColor;
    @Bind(R.id.fourth_color)
    TextView fourthColor;
    @Bind(R.id.fifth_color)
    TextView fifthColor;
    @Bind(R.id.sixth_color)
    TextView sixthColor;
    @Bind(R.id.first_color1)
    TextView firstColor1;
    @Bind(R.id.second_color1)
    TextView secondColor1;
    @Bind(R.id.third_color1)
    TextView thirdColor1;
    @Bind(R.id.fourth_color1)
    TextView fourthColor1;
    @Bind(R.id.fifth_color1)
    TextView fifthColor1;
    @Bind(R.id.sixth_color1)
    TextView sixthColor1;
    @Bind(R.id.marquee_text)
    TextView marqueeText;
    /**
     * The three panels share frame_layout, and removeAndShow removes the other two before showing
     * one.
     */
    private EnVirConfigFragment enVirConfigFragment;
    private AreaSelectFragment areaSelectFragment;
    private SearchFragment searchFragment;
    /**
     * Re-read from frameLayout on every click. removeAndShow sets its height to wrap content for
     * the search panel and to match parent for the other two panels.
     */
    private RelativeLayout.LayoutParams layoutParams;
    //地图上所有的标志物
    private List<TargetQueryData.DataBean.SitesBean> sites = new ArrayList<>();
    private List<TargetQueryData.DataBean.CityPointsBean> cityPoints = new ArrayList<>();
    private List<TargetQueryData.DataBean.UnloadsBean> unloads = new ArrayList<>();
    /**
     * Replaced as a whole by getSuccess. operateMarker draws one polyline per entry, in this
     * order.
     */
    private List<TargetQueryData.DataBean.LinesBean> lines = new ArrayList<>();
    private List<TargetQueryData.DataBean.CountryPointsBean> countryPoints = new ArrayList<>();
    /**
     * Markers for each kind, filled by drawMarker and, for sites and unload points, also by
     * getWorkListSuccess. removeAll takes them off the map and empties the lists, and onDestroy
     * sets the lists to null.
     */
    private List<Marker> controlMarkerList = new ArrayList<>();
    private List<Marker> unloadMarkerList = new ArrayList<>();
    private List<Marker> siteMarkerList = new ArrayList<>();
    private List<Marker> cityMarkerList = new ArrayList<>();
    /**
     * Circles drawn with country and city points. The scope buttons resize all of them, and the
     * map-type callbacks recolour all of them.
     */
    private List<Circle> countryCircles = new ArrayList<>();
    private List<Circle> cityCircles = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * hashMapList, linesTargetIds and polylines each gain one entry per drawn line, so index i
     * refers to the same line in all three. getLineCarflowSuccess depends on this alignment.
     */
    private List<HashMap<Integer, Polyline>> hashMapList = new ArrayList<>();
    private List<Integer> linesTargetIds = new ArrayList<>();
    /**
     * The heat map currently on the map. getHeatMapSuccess removes it before a new one is built,
     * and the heat-map toggles only change its visibility.
     */
    private TileOverlay tileOverlay;
    //所有标志物开关标识
    private boolean countryFlag;
    private boolean cityFlag;
    private boolean siteFlag;
    private boolean unloadFlag;
    private boolean lineFlag;
    //线条的宽度
    private float lineWidth = DimenUtils.dpToPx(5);
    //颜色分类
    private ArrayList<Integer> sections;

    /**
     * The last marker added by drawMarker or getWorkListSuccess. onMarkerClick uses its own
     * parameter instead of this field.
     */
    private Marker marker;
    /**
     * The cached query result that onMapLoaded reads to draw without a request.
     */
    private TargetQueryData.DataBean targetDataBean;
    /**
     * The position set in onMapLoaded from preferences, or from the fixed fallback pair when
     * parsing fails. It stays null when both preference values are empty. The location button and
     * getSuccess centre the camera on it.
     */
    protected LatLng latLng;
    private AMapLocation mapLocation;
    /**
     * The polyline most recently added by drawLines.
     */
    private Polyline polyline;
    private String area;
    /**
     * Serves both as the preference key for the district id and as the bundle key handed to
     * AreaSelectFragment.
     */
    public static final String DISTRICT_ID = "distict_Id";
    private String distictId;
    /**
     * Districts sent with every request. initView defaults this to a single 0, and areaChanged
     * replaces it. The work-list and line-traffic requests send it as List.toString text, so ids 3
     * and 5 go as "[3, 5]".
     */
    private List<Integer> districtIds;
    /**
     * Set from the query result; only its size is shown, in the marquee.
     */
    private List<String> vehicleNums;
    /**
     * Heat-map processing runs here, then posts its view updates back with runOnUiThread. Marker,
     * work-list and line-colour work changes the shared lists and the map, so it runs on the UI
     * thread. onDestroy shuts the pool down.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(3);
    private static final int DEFAULT_LOAD = 0;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitoring;
    }

    @Override
    public void initView() {
        area = mPref.get("area", "武汉市");
        // Names and ids are read from the cache separately. When either is absent it defaults to
        // one entry, id 0 or the city name resource, so index 0 can always be read below.
        List<String> districtNames = (List<String>) cache.getAsObject("district_names");
        distictId = mPref.get(DISTRICT_ID, "0");
        districtIds = (List<Integer>) cache.getAsObject("district_ids");
        if (districtIds == null) {
            districtIds = new ArrayList();
            districtIds.add(0);
        }
        if (districtNames == null) {
            districtNames = new ArrayList<>();
            districtNames.add(getString(R.string.wuhan_city));
        }
        // More than one selected district shows only the first name followed by "...". With one
        // district, the name is shown as it is.
        if (districtIds.size() > 1) {
            citySelect.setText(districtNames.get(0) + "...");
        } else {
            citySelect.setText(districtNames.get(0));
        }
        titleCenterText.setText("实时监控地图");
        marqueeText.setText(R.string.loading);
        // The legend is filled before any data arrives, because it depends only on the colour
        // thresholds.
        drawHeartChart();
        // image2 is shown at start, and a click on either image swaps which of the two is visible.
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.VISIBLE);
    }

    /**
     * 渲染色环
     */
    private void drawHeartChart() {
        // Thresholds come from the cache under "color_class", or from the static JSON when that
        // cache entry is absent. At least five entries are needed, because indices 0 to 4 are read
        // here and in getLineColor.
        sections = (ArrayList<Integer>) MyAppUtil.getCacheObject(cache, "color_class");
        //用静态json代替
        if (sections == null) {
            Gson gson = new Gson();
            StaticData staticData = gson.fromJson(Constants.staticJson, StaticData.class);
            sections = (ArrayList<Integer>) staticData.getData().getSections();
        }
        // Both legend rows get the same labels. The first five each show "-" plus their threshold,
        // and the sixth shows ">" plus the fifth threshold, matching getLineColor's last class of
        // carflow at or above sections.get(4).
        firstColor.setText(BARS + sections.get(0));
        firstColor1.setText(BARS + sections.get(0));
        secondColor.setText(BARS + sections.get(1));
        secondColor1.setText(BARS + sections.get(1));
        thirdColor.setText(BARS + sections.get(2));
        thirdColor1.setText(BARS + sections.get(2));
        fourthColor.setText(BARS + sections.get(3));
        fourthColor1.setText(BARS + sections.get(3));
        fifthColor.setText(BARS + sections.get(4));
        fifthColor1.setText(BARS + sections.get(4));
        sixthColor.setText(">" + sections.get(4));
        sixthColor1.setText(">" + sections.get(4));
    }

    @Override
    protected void initListener() {
        citySelect.setOnClickListener(this);
        back2home.setOnClickListener(this);
        titleRightIv.setOnClickListener(this);
        searchMonitor.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        threeKm.setOnClickListener(this);
        oneKm.setOnClickListener(this);
        location.setOnClickListener(this);
        monitorRefresh.setOnClickListener(this);
        linearPulldown.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context context) {
        // The null check makes this setup run only once. The loading dialog shown here closes when
        // getSuccess finishes drawing or when the target query fails.
        if (aMap == null) {
            aMap = map.getMap();
            markerOption = new MarkerOptions();
            showDialog(mContext, getString(R.string.loading));
            // Both listeners are set before the map loads, because onMapLoaded is what starts the
            // data chain.
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapLoadedListener(this);

            AMapUtil.setUpMap(aMap);
            // changeUI comes after aMap is assigned, because it switches the traffic layer on that
            // map.
            changeUI();
        }
    }

    /**
     * 更新显示的标识
     */
    private void changeUI() {
        // Each kind defaults to shown, and the traffic layer defaults to off. objectOne,
        // objectfour, objectTwo, objectThree and objectfive follow the country, city, site, unload
        // and line flags in turn, and markers drawn later take their visibility from the same
        // flags.
        countryFlag = mPref.get("country_switch", true);
        cityFlag = mPref.get("city_switch", true);
        siteFlag = mPref.get("site_switch", true);
        unloadFlag = mPref.get("unload_switch", true);
        lineFlag = mPref.get("line_switch", true);
        boolean roadConditionSwitch = mPref.get("road_condition_switch", false);
        if (countryFlag) {
            objectOne.setVisibility(View.VISIBLE);
        } else {
            objectOne.setVisibility(View.GONE);
        }
        if (cityFlag) {
            objectfour.setVisibility(View.VISIBLE);
        } else {
            objectfour.setVisibility(View.GONE);
        }
        if (siteFlag) {
            objectTwo.setVisibility(View.VISIBLE);
        } else {
            objectTwo.setVisibility(View.GONE);
        }
        if (unloadFlag) {
            objectThree.setVisibility(View.VISIBLE);
        } else {
            objectThree.setVisibility(View.GONE);
        }
        if (lineFlag) {
            objectfive.setVisibility(View.VISIBLE);
        } else {
            objectfive.setVisibility(View.GONE);
        }
        if (roadConditionSwitch) {
            aMap.setTrafficEnabled(true);
        } else {
            aMap.setTrafficEnabled(false);
        }
    }

    @Override
    public void onWidgetClick(View view) {
        // The panels are made on the first click and kept for this screen. onBackPressed treats
        // these fields as non-null only after the first click.
        layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        if (searchFragment == null) searchFragment = SearchFragment.newInstance(null);
        if (enVirConfigFragment == null) enVirConfigFragment = EnVirConfigFragment.newInstance(null);
        // The bundle is used only on the first click, when the area panel is created with the
        // district id read in initView.
        Bundle bundle = new Bundle();
        bundle.putString(DISTRICT_ID, distictId);
        if (areaSelectFragment == null) areaSelectFragment = AreaSelectFragment.newInstance(bundle);
        switch (view.getId()) {
            case R.id.location:
                // The zoom is applied first, then the centre moves to the saved latLng, or
                // otherwise to the location cached under "latlng". That cached entry must exist
                // whenever latLng is null.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
                if (latLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                } else {
                    ReqTarget.LocationBean locationBean = (ReqTarget.LocationBean) cache.getAsObject("latlng");
                    LatLng latLng = new LatLng(locationBean.getLat(), locationBean.getLng());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                break;
            case R.id.monitor_refresh:
                // Refresh runs the target query again for the current districts. Its success
                // clears and redraws every marker and line.
                showDialog(mContext, getString(R.string.loading));
                ReqTarget reqTarget = preParameterValue(districtIds);
                getData(apiService, reqTarget, AREA_CHANGE_LOAD);
                break;
            case R.id.one_km:
                oneKm.setTextColor(Color.WHITE);
                oneKm.setBackgroundResource(R.mipmap.monitoring_scope_icon_sel);
                threeKm.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                threeKm.setBackgroundResource(R.mipmap.monitoring_scope_icon_nor);
                // Resizes all existing circles to 1000 m. Circles drawn later by drawMarker still
                // start at 3000 m.
                setCircleRadius(1000);
                break;
            case R.id.three_km:
                threeKm.setTextColor(Color.WHITE);
                threeKm.setBackgroundResource(R.mipmap.monitoring_scope_icon_sel);
                oneKm.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                oneKm.setBackgroundResource(R.mipmap.monitoring_scope_icon_nor);
                setCircleRadius(3000);
                break;
            case R.id.city_icon:
                // The city label opens the area panel, the pull-down opens the config panel and
                // the search icon opens the search panel. Each call removes the other two panels
                // first.
                removeAndShow(enVirConfigFragment, searchFragment, areaSelectFragment);
                break;
            case R.id.linear_pulldown:
                removeAndShow(areaSelectFragment, searchFragment, enVirConfigFragment);
                break;
            case R.id.image1:
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                break;
            case R.id.image2:
                image2.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                break;
            case R.id.back2home:
                // onBackPressed closes the open panel or leaves the screen. The label then
                // switches from the back text to the home text if it showed the back text.
                onBackPressed();
                if (back2home.getText().equals(getString(R.string.back))) {
                    back2home.setText(getString(R.string.home_activity));
                }
                break;
            case R.id.title_right_iv:
                startActivity(MonitorListActivity.class);
                break;
            case R.id.search_monitor:
                removeAndShow(areaSelectFragment, enVirConfigFragment, searchFragment);
                break;
        }
    }

    /**
     * 移除和显示Fragment
     */
    public void removeAndShow(Fragment removeFragmentFirst, Fragment removeFragmentSecond, Fragment showFragment) {
        // While the area panel is visible, opening the config panel is refused with a toast, so
        // the area choice has to be confirmed first.
        if (showFragment instanceof EnVirConfigFragment && removeFragmentFirst instanceof AreaSelectFragment) {
            if (removeFragmentFirst.isVisible()) {
                toastUtils.showToast(R.string.please_click_confirm);
                return;
            }
        }
        // A panel is removed only if it is both added and visible.
        if (removeFragmentFirst.isAdded() && removeFragmentFirst.isVisible()) {
            FragmentUtils.removeFragment(removeFragmentFirst);
        }
        if (removeFragmentSecond.isAdded() && removeFragmentSecond.isVisible()) {
            FragmentUtils.removeFragment(removeFragmentSecond);
        }
        // For a panel that is not yet added: add it to frame_layout, show the container and switch
        // the label to the back text. The search panel wraps its content height, and the other two
        // fill the parent.
        if (!showFragment.isAdded()) {
            if (showFragment instanceof EnVirConfigFragment) {
                pullDown.setImageResource(R.mipmap.monitoring_set_updown_icon);
            }
            if (showFragment instanceof SearchFragment) {
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                frameLayout.setLayoutParams(layoutParams);
                FragmentUtils.addFragment(getSupportFragmentManager(), showFragment, R.id.frame_layout);
                frameLayout.setVisibility(View.VISIBLE);
                back2home.setText(getString(R.string.back));
            } else {
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                frameLayout.setLayoutParams(layoutParams);
                FragmentUtils.addFragment(getSupportFragmentManager(), showFragment, R.id.frame_layout);
                frameLayout.setVisibility(View.VISIBLE);
                back2home.setText(getString(R.string.back));
            }
        } else {
            // For a panel that is already added, only the config panel is closed here. The search
            // and area panels stay, and only the label returns to the home text.
            if (showFragment instanceof EnVirConfigFragment) {
                pullDown.setImageResource(R.mipmap.monitoring_set_pulldown_icon);
                FragmentUtils.removeFragment(showFragment);
                frameLayout.setVisibility(View.GONE);
            }
            back2home.setText(getString(R.string.home_activity));
        }

    }

    @Override
    public void onBackPressed() {
        // Until the first click has built all three panels, back behaves as usual. After that,
        // back closes the first visible panel in the order config, search, area, and leaves only
        // when none of them is visible.
        if (enVirConfigFragment == null || searchFragment == null || areaSelectFragment == null) {
            super.onBackPressed();
        } else {
            if (enVirConfigFragment.isVisible()) {
                pullDown.setImageResource(R.mipmap.monitoring_set_pulldown_icon);
                FragmentUtils.removeFragment(enVirConfigFragment);
                frameLayout.setVisibility(View.GONE);
            } else if (searchFragment.isVisible()) {
                FragmentUtils.removeFragment(searchFragment);
                frameLayout.setVisibility(View.GONE);
            } else if (areaSelectFragment.isVisible()) {
                FragmentUtils.removeFragment(areaSelectFragment);
                frameLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        //显示地图数据
        map.onCreate(savedInstanceState);
    }

    @Override
    protected void getData(ApiService apiService) {
        // The first load builds the same request that the refresh button builds, for the districts
        // set in initView.
        ReqTarget reqTarget = preParameterValue(districtIds);
        getData(apiService, reqTarget, DEFAULT_LOAD);
    }

    private static final int AREA_CHANGE_LOAD = 1;

    private void getData(ApiService apiService, ReqTarget reqTarget, int type) {
        // Only the target query starts here. The rest of the chain begins from its success in
        // getSuccess.
        mPresenter.getTargetQuery(reqTarget);
    }

    @Override
    public void getTargetQuerySuccess(TargetQueryData.DataBean dataBean) {
        // A null result leaves the current markers and lines as they are.
        if (dataBean != null) {
            // Old markers are cleared first because operateMarker only draws into
            // empty lists. The result is also cached so the next onMapLoaded can draw without a
            // request.
            removeAll();
            cache.put("target_query_data", dataBean);
            getSuccess(dataBean);
        }
    }

    @Override
    public void getTargetQueryError(Throwable throwable) {
        // A failed query ends the chain, so no line traffic, work list or heat map is requested.
        dismissDialog(this);
        toastUtils.showToast(R.string.target_load_error);
    }

    @Override
    public void getTargetWorkListSuccess(TargetWorkList targetWorkList) {
        if (targetWorkList != null) {
            // The inner data may still be null, in which case getWorkListSuccess does nothing.
            getWorkListSuccess(targetWorkList.getData());
        }
    }

    @Override
    public void getTargetWorkListError(Throwable throwable) {
        toastUtils.showToast(R.string.get_site_unloading_failed);
    }

    @Override
    public void getTargetLineCarflowSuccess(TargetLineCarflow targetLineCarflow) {
        // The work list and heat map are requested before the line colours are applied, on success
        // and failure alike, so a failed traffic request does not hold back the other two.
        getWorkList();
        getHeatMap();
        if (targetLineCarflow != null) {
            getLineCarflowSuccess(targetLineCarflow);
        }
    }

    @Override
    public void getTargetLineCarflowError(Throwable throwable) {
        getWorkList();
        getHeatMap();
        toastUtils.showToast(R.string.load_line_failed);
    }

    @Override
    public void getHeatMapSuccess(HeatMapData heatMapData) {
        if (heatMapData != null) {
            // The old overlay is removed only once a new result arrives, so after an error the
            // previous heat map stays.
            if (tileOverlay != null) {
                tileOverlay.remove();
            }
            getHeatSuccess(heatMapData.getData());
        }
    }

    @Override
    public void getHeatMapError(Throwable throwable) {
        toastUtils.showToast(R.string.heat_map_load_failed);
    }

    /**
     * Markers are removed from the map; lines get width 0 and circles are hidden, both staying on
     * the map. Hiding must come before clear(), because circles are hidden only when their marker
     * list is still non-empty. The line index lists start again for the lines drawn next.
     */
    private void removeAll() {
        hideMarksFromMap(controlMarkerList);
        hideMarksFromMap(cityMarkerList);
        hideMarksFromMap(siteMarkerList);
        hideMarksFromMap(unloadMarkerList);
        hideLines(polylines);
        removeMarksFromMap(controlMarkerList);
        removeMarksFromMap(cityMarkerList);
        removeMarksFromMap(siteMarkerList);
        removeMarksFromMap(unloadMarkerList);
        hashMapList.clear();
        linesTargetIds.clear();
        controlMarkerList.clear();
        unloadMarkerList.clear();
        siteMarkerList.clear();
        cityMarkerList.clear();
        polylines.clear();
        countryCircles.clear();
        cityCircles.clear();
    }

    /**
     * 预设参数值
     */
    private ReqTarget preParameterValue(List<Integer> districtIds) {
        // When cached districts are missing, the target types come from the static JSON even if
        // targets were cached. When districts are cached but targets are not, the five fixed types
        // below are used.
        List<StaticData.DataBean.DistrictsBean> districtsCache = (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");
        List<StaticData.DataBean.TargetsBean> targetsCache = (List<StaticData.DataBean.TargetsBean>) cache.getAsObject("targets");
        //如果缓存没有取到内容，需要使用本地默认的继续加载
        if (districtsCache == null) {
            Gson gson = new Gson();
            StaticData staticData = gson.fromJson(Constants.staticJson, StaticData.class);
            targetsCache = staticData.getData().getTargets();
        }
        List<Integer> types = new ArrayList<>();
        if (targetsCache != null) {
            for (StaticData.DataBean.TargetsBean targetsBean : targetsCache) {
                // Target ids are text parsed as ints, so a non-numeric id throws
                // NumberFormatException before any request is built.
                types.add(Integer.parseInt(targetsBean.getId()));
            }
        } else {
            types.add(1);
            types.add(2);
            types.add(3);
            types.add(4);
            types.add(5);
            //targets:目标物类型。1-国控；2-市控；3-工地；4-消纳点；5-运渣车。
        }
        ReqTarget reqTarget = new ReqTarget();
        reqTarget.setDistrictId(districtIds);
        reqTarget.setName("");
        // Every request asks for radius 3000 with an empty name and no location. Only the
        // districts and target types vary between calls.
        reqTarget.setRadius(3000);
        reqTarget.setTargets(types);
        reqTarget.setLocation(null);
        return reqTarget;
    }

    /**
     * 调用接口成功后的方法
     */
    private void getSuccess(final TargetQueryData.DataBean dataBean) {
        // These fields are replaced before operateMarker reads their sizes. A null
        // list from the response fails in operateMarker. The markers are drawn on the
        // UI thread, which also clears and toggles the marker lists.
        cityPoints = dataBean.getCityPoints();
        sites = dataBean.getSites();
        unloads = dataBean.getUnloads();
        countryPoints = dataBean.getCountryPoints();
        lines = dataBean.getLines();
        vehicleNums = dataBean.getVehicles();
        // Activity.runOnUiThread runs the action at once when called on the UI thread and posts it
        // otherwise. Drawing therefore always happens on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                operateMarker(dataBean);
                // Because this call is made from inside the UI-thread action, it runs right after
                // operateMarker returns, once every marker and line exists.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // latLng is the position set in onMapLoaded; without one (location
                        // failed) the camera goes where onMapLoaded put it. Line traffic is
                        // requested only after the polylines it recolours exist.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng != null ? latLng : Constants.WuHanLocation.latLng, 13));
                        dismissDialog(mContext);
                        getLineCarflow();
                    }
                });
            }
        });
    }

    /**
     * 对Marker进行加载, on the UI thread (see getSuccess)
     */
    private void operateMarker(final TargetQueryData.DataBean dataBean) {
        // Sizes come from the fields set by getSuccess, and addMarkerType reads the same fields.
        // dataBean is only passed along.
        int controlSize = countryPoints.size();
        int unloadSize = unloads.size();
        int siteSize = sites.size();
        int citySize = cityPoints.size();
        int lineSize = lines.size();
        // The icon is set on the shared markerOption right before each kind's loop, so drawMarker
        // uses the icon for that kind. Moving a loop above its icon line would draw that kind with
        // the previous kind's icon.
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_objectone_big_icon));
        // Each kind is drawn only while its list is empty, so a second call without removeAll adds
        // nothing for that kind. The id passed selects the branch in addMarkerType: 1 country, 2
        // city, 3 site, 4 unload point, 5 line.
        if (controlMarkerList.size() == 0) {
            for (int i = 0; i < controlSize; i++) {
                addMarkerType(dataBean, 1, i);
            }
        }
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_objectotwo_big_icon));
        if (siteMarkerList.size() == 0) {
            for (int i = 0; i < siteSize; i++) {
                addMarkerType(dataBean, 3, i);
            }
        }
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_objectthree_big_icon));
        if (unloadMarkerList.size() == 0) {
            for (int i = 0; i < unloadSize; i++) {
                addMarkerType(dataBean, 4, i);
            }
        }
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_objectfour_big_icon));
        if (cityMarkerList.size() == 0) {
            for (int i = 0; i < citySize; i++) {
                addMarkerType(dataBean, 2, i);
            }
        }
        // Lines need no icon. They are drawn only while none exist and the result holds at least
        // one.
        if (polylines.size() == 0 && lineSize > 0) {
            for (int i = 0; i < lineSize; i++) {
                addMarkerType(dataBean, 5, i);
            }
        }
        // Markers already received their flag's visibility in drawMarker. These calls also hide
        // the circles of country and city points when their flag is off, since those circles were
        // drawn visible.
        changeMarkerUi(countryFlag, controlMarkerList);
        changeMarkerUi(cityFlag, cityMarkerList);
        changeMarkerUi(siteFlag, siteMarkerList);
        changeMarkerUi(unloadFlag, unloadMarkerList);
        // Lines are drawn at full width and set to width 0 here when the line switch is off.
        if (lineFlag == false) {
            hideLines(polylines);
        }
    }

    /**
     * id selects the kind and i indexes the matching list field. For a line, its id is appended to
     * linesTargetIds just before drawLines adds the matching polyline, which keeps both lists
     * aligned.
     */
    private void addMarkerType(TargetQueryData.DataBean dataBean, int id, int i) {
        MarkerObject markerObject = new MarkerObject();
        if (id == 1) { //国控
            TargetQueryData.DataBean.CountryPointsBean countryPointsBean = countryPoints.get(i);
            TargetQueryData.DataBean.CountryPointsBean.CountryPoint countryPoint = countryPointsBean.getPoint();
            LatLng latLng = new LatLng(countryPoint.getLat(), countryPoint.getLng());
            markerObject.setTarget(countryPointsBean.getTarget());
            markerObject.setTargetId(countryPointsBean.getId());
            drawMarker(latLng, countryFlag, markerObject, controlMarkerList, id);
        } else if (id == 2) { //市控
            TargetQueryData.DataBean.CityPointsBean cityPointsBean = cityPoints.get(i);
            TargetQueryData.DataBean.CityPointsBean.CityPoint cityPoint = cityPointsBean.getPoint();
            LatLng latLng = new LatLng(cityPoint.getLat(), cityPoint.getLng());
            markerObject.setTarget(cityPointsBean.getTarget());
            markerObject.setTargetId(cityPointsBean.getId());
            drawMarker(latLng, cityFlag, markerObject, cityMarkerList, id);
        } else if (id == 3) { //工地
            TargetQueryData.DataBean.SitesBean sitesBean = sites.get(i);
            TargetQueryData.DataBean.SitesBean.SitePoint sitePoint = sitesBean.getPoint();
            LatLng latLng = new LatLng(sitePoint.getLat(), sitePoint.getLng());
            markerObject.setTarget(sitesBean.getTarget());
            markerObject.setTargetId(sitesBean.getId());
            drawMarker(latLng, siteFlag, markerObject, siteMarkerList, id);
        } else if (id == 4) { //消纳点
            TargetQueryData.DataBean.UnloadsBean unloadsBean = unloads.get(i);
            TargetQueryData.DataBean.UnloadsBean.UnloadPoint unloadPoint = unloadsBean.getPoint();
            LatLng latLng = new LatLng(unloadPoint.getLat(), unloadPoint.getLng());
            markerObject.setTarget(unloadsBean.getTarget());
            markerObject.setTargetId(unloadsBean.getId());
            drawMarker(latLng, unloadFlag, markerObject, unloadMarkerList, id);
        } else if (id == 5) { //运渣车
            lines.get(i).getCarflow();
            // Every line starts in the lowest colour class, and getLineCarflowSuccess recolours it
            // once traffic data arrives.
            int color = getResources().getColor(R.color.color_89d043);
            //获取各条线的所有点的经纬度
            List<TargetQueryData.DataBean.LinesBean.PointsBean> points = lines.get(i).getPoints();
            int lineId = lines.get(i).getId();
            linesTargetIds.add(lineId);
            drawLines(points, color, lineId);
        }
    }

    /**
     * 画出线条
     */
    private void drawLines(List<TargetQueryData.DataBean.LinesBean.PointsBean> points, int color, int lineId) {
        // Each point is passed through convert as a GPS coordinate before being added. An empty
        // points list still adds a polyline and its index entries, which keeps the lists aligned.
        int size = points.size();
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int z = 0; z < size; z++) {
            TargetQueryData.DataBean.LinesBean.PointsBean pointsBean = points.get(z);
            double lat = pointsBean.getLat();
            double lng = pointsBean.getLng();
            LatLng latLng = new LatLng(lat, lng);
            LatLng mLatLng = convert(latLng, CoordinateConverter.CoordType.GPS);
            polylineOptions.add(mLatLng);
        }
        // The width comes from lineWidth, the same value that showLines restores.
        polyline = aMap.addPolyline(polylineOptions.color(color).width(lineWidth));
        HashMap<Integer, Polyline> hashMap = new HashMap<>();
        // Each line gets its own single-entry map, keyed by line id and stored at the line's
        // index.
        hashMap.put(lineId, polyline);
        hashMapList.add(hashMap);
        polylines.add(polyline);
    }

    /**
     * 标志物的绘制
     *
     * @param flag       是否显示
     * @param markerList 标志物所在的集合
     */
    private void drawMarker(LatLng latLng, boolean flag, MarkerObject markerObject, List<Marker> markerList, int id) {
        // The position is passed through convert as a GPS coordinate. Marker positions therefore
        // hold converted coordinates, which is what getWorkListSuccess compares against.
        LatLng mLatLng = convert(latLng, CoordinateConverter.CoordType.GPS);
        // Only country (1) and city (2) points get a circle, and drawMarker always gives it a 3000
        // m radius. The scope buttons change the radius later.
        if (id == 1) {
            setCountryCircle(3000, mLatLng);
        } else if (id == 2) {
            setCityCircle(3000, mLatLng);
        }
        // The fill colour is applied again to every circle drawn so far, each time a marker is
        // drawn. A map_type other than the three named values leaves the colours unchanged; the
        // default is "standard".
        String map_type = mPref.get("map_type", "standard");
        if (map_type.equals("night")) {
            setCircleColor(getResources().getColor(R.color.night_circle_color));
        } else if (map_type.equals("standard")) {
            setCircleColor(getResources().getColor(R.color.normal_circle_color));
        } else if (map_type.equals("satellite")) {
            setCircleColor(getResources().getColor(R.color.normal_circle_color));
        }
        markerOption.position(mLatLng);
        // The marker's visibility follows its kind's flag, and its MarkerObject carries the target
        // kind and id that onMarkerClick passes on.
        marker = aMap.addMarker(markerOption);
        marker.setVisible(flag);
        marker.setObject(markerObject);
        markerList.add(marker);
    }

    /**
     * 通过车的流量来判断线条颜色
     *
     * @param carflow 车流量
     */
    private int getLineColor(int carflow) {
        // Returns the colour of the first class whose threshold carflow is below. With sections
        // 10, 20, 30, 40, 50, a carflow of 25 fails <10 and <20, passes <30, and gets the third
        // colour; a carflow of 50 or more gets the last. The thresholds must be ascending for the
        // classes to follow traffic.
        int color = 0;
        if (carflow < sections.get(0)) {
            color = getResources().getColor(R.color.color_89d043);
        } else if (carflow < sections.get(1)) {
            color = getResources().getColor(R.color.color_ffcc00);
        } else if (carflow < sections.get(2)) {
            color = getResources().getColor(R.color.color_fd8727);
        } else if (carflow < sections.get(3)) {
            color = getResources().getColor(R.color.color_fe3d42);
        } else if (carflow < sections.get(4)) {
            color = getResources().getColor(R.color.color_ce0203);
        } else if (carflow >= sections.get(4)) {
            color = getResources().getColor(R.color.color_630202);
        }
        return color;
    }

    /**
     * 改变各个开关的状态
     *
     * @param flag       开关
     * @param markerList 要改变的集合
     */
    private void changeMarkerUi(boolean flag, List<Marker> markerList) {
        // This only hides. Showing is left to the show callbacks, so a true flag changes nothing
        // here.
        if (!flag) {
            hideMarksFromMap(markerList);
        }
    }

    /**
     * 获取出土工地和消纳点
     */
    private void getWorkList() {
        mPref.get(DISTRICT_ID, "0");
        // The district ids are sent as List.toString text, which is "[0]" by default.
        mPresenter.getTargetWorkList(districtIds.toString());
    }

    /**
     * 获取出土工地和消纳点成功后的方法
     */
    private void getWorkListSuccess(final List<TargetWorkList.DataBean> data) {
        // Entries with target 3 (site) or 4 (unload point) that are working today replace the
        // normal marker at the same converted position with a "working" marker. Entries with other
        // targets or without a point are skipped. Runs on the UI thread, which also clears and
        // toggles the marker lists.
        final List<TargetWorkList.DataBean> siteWorkList = new ArrayList<>();
        final List<TargetWorkList.DataBean> unloadWorkList = new ArrayList<>();
        final List<LatLng> siteLatlngs = new ArrayList<>();
        final List<LatLng> unloadLatlngs = new ArrayList<>();
        final List<Marker> needRemoveSiteMarkers = new ArrayList<>();
        final List<Marker> needRemoveUnloadMarkers = new ArrayList<>();
        if (data != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (TargetWorkList.DataBean dataBean : data) {
                        int target = dataBean.getTarget();
                        if (target == 3) {
                            siteWorkList.add(dataBean);
                        } else if (target == 4) {
                            unloadWorkList.add(dataBean);
                        }
                    }
                    if (siteWorkList.size() > 0) {
                        for (TargetWorkList.DataBean dataBean : siteWorkList) {
                            TargetWorkList.DataBean.Point point = dataBean.getPoint();
                            if (point != null) {
                                LatLng latLng = new LatLng(point.getLat(), point.getLng());
                                LatLng mLatLng = convert(latLng, CoordinateConverter.CoordType.GPS);
                                siteLatlngs.add(mLatLng);
                            }
                        }
                        // Positions are compared with LatLng.equals. A marker is replaced only
                        // when its converted position equals the work entry's converted position
                        // exactly.
                        for (Marker marker : siteMarkerList) {
                            LatLng position = marker.getPosition();
                            if (siteLatlngs.contains(position)) {
                                needRemoveSiteMarkers.add(marker);
                            }
                        }
                    }
                    if (unloadWorkList.size() > 0) {
                        for (TargetWorkList.DataBean dataBean : unloadWorkList) {
                            TargetWorkList.DataBean.Point point = dataBean.getPoint();
                            if (point != null) {
                                LatLng latLng = new LatLng(point.getLat(), point.getLng());
                                LatLng mLatLng = convert(latLng, CoordinateConverter.CoordType.GPS);
                                unloadLatlngs.add(mLatLng);
                            }
                        }
                        for (Marker marker : unloadMarkerList) {
                            LatLng position = marker.getPosition();
                            if (unloadLatlngs.contains(position)) {
                                needRemoveUnloadMarkers.add(marker);
                            }
                        }
                    }
                    // Matching markers are removed from the map before the working markers are
                    // added, so one point does not show both icons. The working icon is set on
                    // markerOption first.
                    if (siteWorkList.size() > 0) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_objectotwo_working));
                        removeMarksFromMap(needRemoveSiteMarkers);
                        for (TargetWorkList.DataBean dataBean : siteWorkList) {
                            MarkerObject markerObject = new MarkerObject();
                            TargetWorkList.DataBean.Point point = dataBean.getPoint();
                            if (point != null) {
                                LatLng latLng = new LatLng(point.getLat(), point.getLng());
                                LatLng mLatLng = convert(latLng, CoordinateConverter.CoordType.GPS);
                                markerOption.position(mLatLng);
                                marker = aMap.addMarker(markerOption);
                                // A working marker follows the site flag and carries the work
                                // entry's target id for onMarkerClick.
                                marker.setVisible(siteFlag);
                                markerObject.setTarget(dataBean.getTarget());
                                markerObject.setTargetId(dataBean.getTargetId());
                                marker.setObject(markerObject);
                                siteMarkerList.add(marker);
                            }
                        }
                    }
                    if (unloadWorkList.size() > 0) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_objectthree_working));
                        removeMarksFromMap(needRemoveUnloadMarkers);
                        for (TargetWorkList.DataBean dataBean : unloadWorkList) {
                            MarkerObject markerObject = new MarkerObject();
                            TargetWorkList.DataBean.Point point = dataBean.getPoint();
                            if (point != null) {
                                LatLng latLng = new LatLng(point.getLat(), point.getLng());
                                LatLng mLatLng = convert(latLng, CoordinateConverter.CoordType.GPS);
                                markerOption.position(mLatLng);
                                marker = aMap.addMarker(markerOption);
                                marker.setVisible(unloadFlag);
                                markerObject.setTarget(dataBean.getTarget());
                                markerObject.setTargetId(dataBean.getTargetId());
                                marker.setObject(markerObject);
                                unloadMarkerList.add(marker);
                            }
                        }
                    }
                    // The counts use the lists from the last target query plus today's work
                    // entries. The work counts include entries without a point.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            marqueeText.setText(Html.fromHtml("<font color=\"#787b84\" >当前区域在线车辆数</font>" + "<font color=\"#fd8727\" >" + vehicleNums.size() + "</font>" + "<font color=\"#787b84\" >辆,工地数量</font>" + "<font color=\"#fd8727\" >" + sites.size() + "</font>" + "<font co" +
                                    "lor=\"#787b84\" >个,消纳点数</font>" + "<font color=\"#fd8727\" >" + unloads.size() + "</font>" + "<font color=\"#787b84\" >个,今日出土工地</font>" + "<font color=\"#fd8727\" >" + siteWorkList.size() + "</font>" + "<font color=\"#787b84\" >个,今日消纳消纳点</font>" +
                                    "<font color=\"#fd8727\" >" + unloadWorkList.size() + "</font>" + "<font color=\"#787b84\" >个</font>"));
                        }
                    });
                }
            });

        }
    }

    /**
     * 获取线上车辆流量
     */
    private void getLineCarflow() {
        // The district ids are sent as List.toString text, as in getWorkList.
        mPresenter.getTargetLineCarflow(districtIds.toString());

    }

    /**
     * 线上车辆流量成功后的方法
     *
     * @param targetLineCarflow 线上车辆流量数据
     */
    private void getLineCarflowSuccess(final TargetLineCarflow targetLineCarflow) {
        // hashSize is read on the calling thread. Lines missing from the response keep their
        // current colour. Runs on the UI thread, as removeAll clears the line index lists there.
        final List<TargetLineCarflow.DataBean> data = targetLineCarflow.getData();
        if (data != null) {
            final List<Integer> lineTargetIds = new ArrayList<>();
            final int hashSize = hashMapList.size();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Response ids are collected in response order, so indexOf maps an id back to
                    // its carflow entry. A repeated id always resolves to its first entry.
                    for (TargetLineCarflow.DataBean dataBean : data) {
                        lineTargetIds.add(dataBean.getTargetId());
                    }
                    // Walks every drawn line by index, taking its id from linesTargetIds (the
                    // field) and its polyline from hashMapList, then looks that id up in
                    // lineTargetIds (the local response ids). Example: drawn ids 7 and 9 with
                    // response ids [9] recolour only the second line, using the carflow from
                    // data.get(0).
                    for (int i = 0; i < hashSize; i++) {
                        int targetId = linesTargetIds.get(i);
                        if (lineTargetIds.contains(targetId)) {
                            Polyline polyline = hashMapList.get(i).get(targetId);
                            int indexOf = lineTargetIds.indexOf(targetId);
                            int carflow = data.get(indexOf).getCarflow();
                            int color = getLineColor(carflow);
                            if (polyline != null) {
                                polyline.setColor(color);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取热力图
     */
    private void getHeatMap() {
        mPresenter.getHeatMap();
    }

    /**
     * 获取热力图成功后的方法
     */
    private void getHeatSuccess(final List<HeatMapData.DataBean> data) {
        // Points are built on a pool thread, and the overlay is created on the UI thread only
        // after the whole list is complete.
        final List<LatLng> latLngs = new ArrayList<LatLng>();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (HeatMapData.DataBean dataBean : data) {
                    LatLng latLng = new LatLng(dataBean.getLat(), dataBean.getLng());
                    latLngs.add(latLng);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen was left meanwhile: onDestroy set aMap to null.
                        if (aMap == null) return;
                        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
                        builder.data(latLngs);
                        // A single heat map is built from all points of the response.
                        HeatmapTileProvider heatp = builder.build();
                        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                        tileOverlayOptions.tileProvider(heatp);
                        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
                        // Visibility follows the heat_map preference, which defaults to off and is
                        // written by onShowHeatMap and onHideHeatMap.
                        boolean heatMapFlag = mPref.get("heat_map", false);
                        if (tileOverlay != null) {
                            if (heatMapFlag) {
                                tileOverlay.setVisible(true);
                            } else {
                                tileOverlay.setVisible(false);
                            }
                        }
                    }
                });
            }
        });

    }

    //点击监听
    @Override
    public boolean onMarkerClick(Marker marker) {
        //防止重复点击速度过快
        boolean fastClick = isFastClick();
        // When isFastClick reports a quick repeat, a toast is shown and nothing opens, but the
        // click is still consumed by returning true.
        if (fastClick) {
            LogUtils.e("first" + fastClick);
            toastUtils.showSingleToast(R.string.click_fast);
        } else {
            if (aMap != null) {
                List<MarkerObject> markerObjects = new ArrayList<>();
                MarkerObject markerObject = (MarkerObject) marker.getObject();
                // A marker without a MarkerObject, such as the own-location marker added in
                // onMapLoaded, returns false so the map's default marker-click handling runs.
                if (markerObject == null) return false;
                markerObjects.add(markerObject);
                Bundle bundle = new Bundle();
                // The single MarkerObject is wrapped in a list and passed to DetailListActivity
                // under the key "bundle".
                bundle.putSerializable("bundle", (Serializable) markerObjects);
                startActivity(DetailListActivity.class, bundle);
            }
        }
        return true;
    }

    /**
     * 传递值，画圆的标识
     *
     * @param radius 画圆的半径
     * @param latLng 画圆的中心点的经纬度
     */
    private void setCountryCircle(int radius, LatLng latLng) {
        Circle circle = aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(radius)
                .strokeColor(1));
        // Kept in countryCircles so that radius, colour and visibility changes reach this circle.
        countryCircles.add(circle);
    }

    /**
     * 传递值，画圆的标识
     *
     * @param radius 画圆的半径
     * @param latLng 画圆的中心点的经纬度
     */
    private void setCityCircle(int radius, LatLng latLng) {
        Circle circle = aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(radius)
                .strokeColor(1));
        // Kept in cityCircles so that radius, colour and visibility changes reach this circle.
        cityCircles.add(circle);
    }

    /**
     * 传递值，改变所有的圆的半径
     *
     * @param radius 圆的半径
     */
    private void setCircleRadius(int radius) {
        // Applies to circles of both kinds. For example, the 1 km button passes 1000, and every
        // existing circle becomes 1000 m.
        for (Circle circle : countryCircles) {
            circle.setRadius(radius);
        }
        for (Circle circle : cityCircles) {
            circle.setRadius(radius);
        }
    }

    /**
     * 设置圆的颜色
     *
     * @param color 填充颜色
     */
    private void setCircleColor(int color) {
        // Sets the same fill on circles of both kinds; the stroke set at creation is left
        // unchanged.
        for (Circle circle : countryCircles) {
            circle.setFillColor(color);
        }
        for (Circle circle : cityCircles) {
            circle.setFillColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
        // shutdownNow interrupts the pool. A heat-map action already posted to the UI thread sees
        // aMap as null and returns without drawing.
        threadPool.shutdownNow();
        // The panels' static instance fields are cleared together with this screen.
        SearchFragment.instance = null;
        EnVirConfigFragment.instance = null;
        AreaSelectFragment.instance = null;
        controlMarkerList = null;
        cityMarkerList = null;
        siteMarkerList = null;
        unloadMarkerList = null;
        polylines = null;
        countryCircles = null;
        cityCircles = null;
        aMap = null;
    }

    @Override
    public void onShowRoadCondition() {
        aMap.setTrafficEnabled(true);
    }

    @Override
    public void onHideRoadCondition() {
        aMap.setTrafficEnabled(false);
    }

    @Override
    public void onShowCityPoint() {
        // Hiding first and then showing leaves both markers and circles visible. The circles
        // change only if the list holds markers.
        cityFlag = true;
        hideMarksFromMap(cityMarkerList);
        showMarkFromMap(cityMarkerList);
    }

    @Override
    public void onHideCityPoint() {
        // Hiding city points also hides their circles, provided any city markers exist.
        cityFlag = false;
        hideMarksFromMap(cityMarkerList);
    }

    @Override
    public void onShowCountryPoint() {
        countryFlag = true;
        hideMarksFromMap(controlMarkerList);
        showMarkFromMap(controlMarkerList);
    }

    @Override
    public void onHideCountryPoint() {
        countryFlag = false;
        hideMarksFromMap(controlMarkerList);
    }

    @Override
    public void onShowSite() {
        siteFlag = true;
        hideMarksFromMap(siteMarkerList);
        showMarkFromMap(siteMarkerList);
    }

    @Override
    public void onHideSite() {
        siteFlag = false;
        hideMarksFromMap(siteMarkerList);
    }

    @Override
    public void onShowConsumption() {
        unloadFlag = true;
        hideMarksFromMap(unloadMarkerList);
        showMarkFromMap(unloadMarkerList);
    }

    @Override
    public void onHideConsumption() {
        unloadFlag = false;
        hideMarksFromMap(unloadMarkerList);
    }

    @Override
    public void onShowLine() {
        // Restores lineWidth on every existing line. Lines drawn later follow lineFlag through
        // operateMarker.
        lineFlag = true;
        showLines(polylines);

    }

    @Override
    public void onHideLine() {
        lineFlag = false;
        // Has the same effect as hideLines: each line stays on the map at width 0.
        if (polylines.size() > 0) {
            for (Polyline polyline : polylines) {
                polyline.setWidth(0);
            }
        }
    }

    @Override
    public void onStandardMap() {
        //普通地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Changing the map type recolours every existing circle. drawMarker applies the colour
        // from the map_type preference to circles drawn later.
        setCircleColor(getResources().getColor(R.color.normal_circle_color));
    }

    @Override
    public void onNightMap() {
        //夜间地图
        aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        setCircleColor(getResources().getColor(R.color.night_circle_color));
    }

    @Override
    public void onSatelliteMap() {
        //卫星地图
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        setCircleColor(getResources().getColor(R.color.normal_circle_color));
    }

    @Override
    public void onShowHeatMap() {
        // The preference is saved so that the next heat map built by getHeatSuccess starts with
        // this visibility.
        mPref.put("heat_map", true);
        if (tileOverlay != null) {
            tileOverlay.setVisible(true);
        }
    }

    @Override
    public void onHideHeatMap() {
        mPref.put("heat_map", false);
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
        }
    }

    @Override
    public void areaChanged(List<Integer> districtIds) {
        // The new ids drive this query and the later work-list and line-traffic requests. The
        // query's success clears and redraws every marker and line.
        this.districtIds = districtIds;
        ReqTarget reqTarget = preParameterValue(districtIds);
        showDialog(mContext, getString(R.string.loading));
        getData(apiService, reqTarget, AREA_CHANGE_LOAD);
    }

    /**
     * 模糊搜索跳转到指定位置
     *
     * @param latLng 选择要进入的图标的经纬度
     */
    @Override
    public void searchClick(LatLng latLng) {
        // Zoom 17 is closer than the zoom 13 used by the other camera moves.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    /**
     * 隐藏地图上所有的标志物
     */
    private void hideMarksFromMap(List<Marker> markerList) {
        // Circles are tied to a list by identity: only controlMarkerList hides countryCircles, and
        // only cityMarkerList hides cityCircles. Both happen only when that list holds markers, so
        // an empty list leaves its circles as they are.
        for (Marker marker : markerList) {
            marker.setVisible(false);
        }
        if (markerList == controlMarkerList) {
            if (markerList.size() > 0) {
                if (countryCircles != null) {
                    for (Circle circle : countryCircles) {
                        circle.setVisible(false);
                    }
                }
            }
        }
        if (markerList == cityMarkerList) {
            if (markerList.size() > 0) {
                if (cityCircles != null) {
                    for (Circle circle : cityCircles) {
                        circle.setVisible(false);
                    }
                }
            }
        }

    }

    /**
     * 显示地图上所有的标志物
     */
    private void showMarkFromMap(List<Marker> markerList) {
        // Mirrors hideMarksFromMap: circles are shown only for controlMarkerList or
        // cityMarkerList, and only when that list holds markers.
        for (Marker marker : markerList) {
            marker.setVisible(true);
        }
        if (markerList == controlMarkerList) {
            if (markerList.size() > 0) {
                if (countryCircles != null) {
                    for (Circle circle : countryCircles) {
                        circle.setVisible(true);
                    }
                }
            }
        }
        if (markerList == cityMarkerList) {
            if (markerList.size() > 0) {
                if (cityCircles != null) {
                    for (Circle circle : cityCircles) {
                        circle.setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * 移除地图上所有的标志物
     */
    private void removeMarksFromMap(List<Marker> removeMarkerList) {
        // Removes the markers from the map only. The list keeps its entries, so callers clear it
        // themselves when needed.
        for (Marker marker : removeMarkerList) {
            marker.remove();
        }
    }

    /**
     * 显示地图上所有的线条标志物
     */
    private void showLines(List<Polyline> polylines) {
        if (polylines.size() > 0) {
            for (Polyline polyline : polylines) {
                polyline.setWidth(lineWidth);
            }
        }
    }

    /**
     * 隐藏地图上所有的线条标志物
     */
    private void hideLines(List<Polyline> polylines) {
        if (polylines.size() > 0) {
            for (Polyline polyline : polylines) {
                polyline.setWidth(0);
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // The position comes from the "lat" and "long" preferences. If both are empty, there is no
        // location: a toast is shown, the camera goes to the default location from Constants, and
        // no data load starts. If only one is empty, or either cannot be parsed, the catch uses a
        // fixed coordinate pair instead.
        ReqTarget.LocationBean locationBean = new ReqTarget.LocationBean();
        String lat = mPref.get("lat", "");
        String lng = mPref.get("long", "");
        if (StringUtils.isEmpty(lat) && StringUtils.isEmpty(lng)) {
            toastUtils.showToast(R.string.loaction_failed);
            locationBean = null;
        } else {
            try {
                locationBean.setLat(Double.parseDouble(lat));
                locationBean.setLng(Double.parseDouble(lng));
            } catch (Exception e) {
                e.printStackTrace();
                locationBean.setLat(30.56026164846333);
                locationBean.setLng(114.29845734868167);
            }
        }
        //加载数据
        if (locationBean != null) {
            // The own-location marker uses the shared markerOption with its own icon. It gets no
            // MarkerObject and is kept in no list, so removeAll leaves it on the map.
            latLng = new LatLng(locationBean.getLat(), locationBean.getLng());
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.monitoring_location_me_icon));
            aMap.addMarker(markerOption);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationBean.getLat(), locationBean.getLng()), 13));
            map.setVisibility(View.VISIBLE);
            // A cached result from getTargetQuerySuccess draws at once without a request.
            // Otherwise the target query starts.
            targetDataBean = (TargetQueryData.DataBean) cache.getAsObject("target_query_data");
            if (targetDataBean != null) {
                getSuccess(targetDataBean);
            } else if (targetDataBean == null) {
                getData(apiService);
            }
        } else {
            // On this path no target query starts, so the map shows no targets.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.WuHanLocation.latLng, 13));
            toastUtils.showSingleToast("定位失败");
        }
    }
}
