/*
 * Shows a dialog for map display settings: three map-type buttons that act as a single choice and
 * seven switches for map layers. doBusiness restores every control from mPref. Each tap then takes
 * effect at once: it calls the host's onEnvirConfigListener, toggles a legend view for five of the
 * switches, and saves the new state to mPref under the same key doBusiness reads. The confirm
 * button only closes the dialog, hides frame_layout and resets the pull_down icon. The host
 * activity must implement the listener or onAttach throws.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseDialogFragment;
import com.yuyh.library.utils.FragmentUtils;

public class EnVirConfigFragment extends BaseDialogFragment {
    /**
     * Key for the map type preference; its value is one of STANDARD, NIGHT or SATELLITE.
     */
    public static final String MAP_TYPE = "map_type";
    public static final String STANDARD = "standard";
    public static final String NIGHT = "night";
    public static final String SATELLITE = "satellite";
    public static EnVirConfigFragment instance;
    /**
     * Layer switches as the code maps them: Ccpoint drives country points and objectone, Spoint
     * the site and objecttwo, Cppoints consumption and objectthree, Ctpoint city points and
     * objectfour.
     */
    private Switch mSwitchCcpoint, mSwitchSpoint, mSwitchCppoints, mSwitchCtpoint;
    private Switch mSwitchRoadcondition,mSwitchLine,mSwitchHearChart;
    private onEnvirConfigListener onEnvirConfigListener;
    /**
     * mConfigConfirm closes the dialog; the three map TextViews act as the map type choice.
     */
    private TextView mConfigConfirm, mStandardMap, mNightMap, mSatelliteMap;


    /**
     * Each call makes a new fragment with these args; the host keeps the one it uses.
     */
    public static EnVirConfigFragment newInstance(Bundle args) {
        EnVirConfigFragment fragment = new EnVirConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_enviroment_config;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Looks up every control once; initListener and doBusiness use these fields, so both need
        // initView to run first.
        mSwitchCcpoint = (Switch) view.findViewById(R.id.switch_ccpoint);
        mSwitchSpoint = (Switch) view.findViewById(R.id.switch_spoint);
        mSwitchCppoints = (Switch) view.findViewById(R.id.switch_cppoints);
        mSwitchCtpoint = (Switch) view.findViewById(R.id.switch_ctpoint);
        mConfigConfirm = (TextView) view.findViewById(R.id.config_confirm);
        mStandardMap = (TextView) view.findViewById(R.id.standard_map);
        mNightMap = (TextView) view.findViewById(R.id.night_map);
        mSatelliteMap = (TextView) view.findViewById(R.id.satellite_map);
        mSwitchRoadcondition = (Switch) view.findViewById(R.id.switch_roadcondition);
        mSwitchLine = (Switch) view.findViewById(R.id.switch_line);
        mSwitchHearChart= (Switch) view.findViewById(R.id.switch_hear_chart);
    }

    @Override
    protected void initListener() {
        // Registers the fragment as the click listener for all eleven controls.
        mSwitchCcpoint.setOnClickListener(this);
        mSwitchSpoint.setOnClickListener(this);
        mSwitchCppoints.setOnClickListener(this);
        mSwitchRoadcondition.setOnClickListener(this);
        mSwitchCtpoint.setOnClickListener(this);
        mConfigConfirm.setOnClickListener(this);
        mStandardMap.setOnClickListener(this);
        mNightMap.setOnClickListener(this);
        mSatelliteMap.setOnClickListener(this);
        mSwitchLine.setOnClickListener(this);
        mSwitchHearChart.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Any stored value other than STANDARD or NIGHT, SATELLITE included, takes the satellite
        // branch below.
        String map_type = mActivity.mPref.get(MAP_TYPE, STANDARD);
     // The saved type's button is disabled, as onWidgetClick does when a type is chosen, so
     // tapping it again changes nothing.
     if (map_type.equals(STANDARD)){
         mStandardMap.setEnabled(false);
         mStandardMap.setTextColor(getResources().getColor(R.color.green));
         mSatelliteMap.setTextColor(getResources().getColor(R.color.color_787b84));
         mNightMap.setTextColor(getResources().getColor(R.color.color_787b84));
     }else if (map_type.equals(NIGHT)){
         mNightMap.setEnabled(false);
         mNightMap.setTextColor(getResources().getColor(R.color.green));
         mSatelliteMap.setTextColor(getResources().getColor(R.color.color_787b84));
         mStandardMap.setTextColor(getResources().getColor(R.color.color_787b84));
     }else {
         mSatelliteMap.setEnabled(false);
         mSatelliteMap.setTextColor(getResources().getColor(R.color.green));
         mStandardMap.setTextColor(getResources().getColor(R.color.color_787b84));
         mNightMap.setTextColor(getResources().getColor(R.color.color_787b84));
     }
     // 获取各种控件的状态
     boolean countrySwitch = mActivity.mPref.get("country_switch", true);
     boolean citySwitch = mActivity.mPref.get("city_switch", true);
     boolean siteSwitch = mActivity.mPref.get("site_switch", true);
     boolean unloadSwitch = mActivity.mPref.get("unload_switch", true);
     boolean lineSwitch = mActivity.mPref.get("line_switch", true);
     boolean roadConditionSwitch = mActivity.mPref.get("road_condition_switch", false);
     boolean heatMapSwitch = mActivity.mPref.get("heat_map", false);

     // setChecked does not go through the click listener, so restoring state here sends no
     // listener callbacks.
     mSwitchCcpoint.setChecked(countrySwitch);
     mSwitchCtpoint.setChecked(citySwitch);
     mSwitchSpoint.setChecked(siteSwitch);
     mSwitchCppoints.setChecked(unloadSwitch);
     mSwitchLine.setChecked(lineSwitch);
     mSwitchRoadcondition.setChecked(roadConditionSwitch);
     mSwitchHearChart.setChecked(heatMapSwitch);

    }





    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {

            // Closing applies nothing new, since each control already took effect when it was
            // tapped.
            case R.id.config_confirm:
                FragmentUtils.removeFragment(this);
                setViewState(R.id.frame_layout, View.GONE);
                ImageView pullDownIcon = (ImageView) getView(R.id.pull_down);
                pullDownIcon.setImageResource(R.mipmap.monitoring_set_pulldown_icon);
                break;
            case R.id.switch_ccpoint:
                // Each point or line switch follows the same steps: show or hide its view
                // (objectone here), call the matching listener method, then save the boolean under
                // its preference key.
                if (mSwitchCcpoint.isChecked()) {
                    setViewState(R.id.objectone,View.VISIBLE);
                    onEnvirConfigListener.onShowCountryPoint();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("country_switch",true);
                } else {
                    setViewState(R.id.objectone,View.GONE);
                    onEnvirConfigListener.onHideCountryPoint();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("country_switch",false);
                }
                break;
            case R.id.switch_ctpoint:
                // The city switch follows the same pattern with objectfour and city_switch.
                if (mSwitchCtpoint.isChecked()) {
                    setViewState(R.id.objectfour,View.VISIBLE);
                    onEnvirConfigListener.onShowCityPoint();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("city_switch",true);
                } else {
                    setViewState(R.id.objectfour,View.GONE);
                    onEnvirConfigListener.onHideCityPoint();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("city_switch",false);
                }
                break;
            // The site switch calls the listener before changing objecttwo; the order differs from
            // the country switch, but both steps always run.
            case R.id.switch_spoint:
                if (mSwitchSpoint.isChecked()) {
                    onEnvirConfigListener.onShowSite();
                    setViewState(R.id.objecttwo,View.VISIBLE);
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("site_switch",true);
                } else {
                    onEnvirConfigListener.onHideSite();
                    setViewState(R.id.objecttwo,View.GONE);
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("site_switch",false);
                }
                break;
            // The consumption switch saves under unload_switch, the key doBusiness reads for
            // mSwitchCppoints.
            case R.id.switch_cppoints:
                if (mSwitchCppoints.isChecked()) {
                    setViewState(R.id.objectthree,View.VISIBLE);
                    onEnvirConfigListener.onShowConsumption();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("unload_switch",true);
                } else {
                    onEnvirConfigListener.onHideConsumption();
                    setViewState(R.id.objectthree,View.GONE);
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("unload_switch",false);
                }
                break;
            // The line switch maps to objectfive and line_switch, which defaults to on.
            case R.id.switch_line:
                if (mSwitchLine.isChecked()){
                    onEnvirConfigListener.onShowLine();
                    setViewState(R.id.objectfive,View.VISIBLE);
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("line_switch",true);
                }else {
                    onEnvirConfigListener.onHideLine();
                    setViewState(R.id.objectfive,View.GONE);
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("line_switch",false);
                }
                break;
            // The map type buttons work like a radio group: the chosen one is disabled and turns
            // green, the other two are enabled and grey, and its constant is saved. The isEnabled
            // guard makes a second tap on the current type do nothing, so the listener is not
            // called twice for the same map.
            case R.id.standard_map:
                if (mStandardMap.isEnabled()){
                    // 标准地图
                    onEnvirConfigListener.onStandardMap();
                    // 让选中的让人不可点击
                    mNightMap.setEnabled(true);
                    mSatelliteMap.setEnabled(true);
                    mStandardMap.setEnabled(false);
                    // 设置字体颜色
                    mStandardMap.setTextColor(getResources().getColor(R.color.green));
                    mSatelliteMap.setTextColor(getResources().getColor(R.color.color_787b84));
                    mNightMap.setTextColor(getResources().getColor(R.color.color_787b84));
                    // 保存地图类型
                    mActivity.mPref.put(MAP_TYPE,STANDARD);
                }
                break;
            case R.id.night_map:
                // Example: from STANDARD, tapping night calls onNightMap, re-enables standard and
                // satellite, disables night and saves NIGHT; tapping night again then fails the
                // guard.
                if (mNightMap.isEnabled()){
                    // 夜间地图
                    onEnvirConfigListener.onNightMap();
                    // 让选中的让人不可点击
                    mStandardMap.setEnabled(true);
                    mSatelliteMap.setEnabled(true);
                    mNightMap.setEnabled(false);
                    // 设置字体颜色
                    mNightMap.setTextColor(getResources().getColor(R.color.green));
                    mSatelliteMap.setTextColor(getResources().getColor(R.color.color_787b84));
                    mStandardMap.setTextColor(getResources().getColor(R.color.color_787b84));
                    // 保存地图类型
                    mActivity.mPref.put(MAP_TYPE,NIGHT);
                }
                break;
            // Satellite works the same way and saves SATELLITE, which doBusiness also reaches
            // through its fallback branch.
            case R.id.satellite_map:
                if (mSatelliteMap.isEnabled()){
                    // 卫星地图
                    onEnvirConfigListener.onSatelliteMap();
                    // 让选中的让人不可点击
                    mNightMap.setEnabled(true);
                    mStandardMap.setEnabled(true);
                    mSatelliteMap.setEnabled(false);
                    // 设置字体颜色
                    mSatelliteMap.setTextColor(getResources().getColor(R.color.green));
                    mNightMap.setTextColor(getResources().getColor(R.color.color_787b84));
                    mStandardMap.setTextColor(getResources().getColor(R.color.color_787b84));
                    // 保存地图类型
                    mActivity.mPref.put(MAP_TYPE,SATELLITE);
                }
                break;
            // The road condition and heat map switches only call the listener and save state; they
            // change no legend view.
            case R.id.switch_roadcondition:
                if (mSwitchRoadcondition.isChecked()){
                    onEnvirConfigListener.onShowRoadCondition();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("road_condition_switch",true);
                }else {
                    onEnvirConfigListener.onHideRoadCondition();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("road_condition_switch",false);
                }
                break;
            case R.id.switch_hear_chart:
                // Heat map state is saved under heat_map, which doBusiness reads with a default of
                // off.
                if (mSwitchHearChart.isChecked()){
                    // 显示热力图
                    onEnvirConfigListener.onShowHeatMap();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("heat_map",true);
                }else {
                    onEnvirConfigListener.onHideHeatMap();
                    // 把状态存入sherpPreference
                    mActivity.mPref.put("heat_map",false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks the host receives as each control is tapped; each switch has a show/hide pair and
     * each map type has one method.
     */
    public interface onEnvirConfigListener {
        void onShowCountryPoint();

        void onHideCountryPoint();

        void onShowCityPoint();

        void onHideCityPoint();

        void onShowSite();

        void onHideSite();

        void onShowConsumption();

        void onHideConsumption();

        void onShowRoadCondition();

        void onHideRoadCondition();

        // 显示总线
        void onShowLine();
        // 隐藏总线
        void onHideLine();
        /**
         * Called only when the type actually changes, because of the isEnabled guard in
         * onWidgetClick.
         */
        void onStandardMap() ;
        void onNightMap() ;
        void onSatelliteMap() ;
        // 显示热力图
        void onShowHeatMap();
        // 隐藏热力图
        void onHideHeatMap();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener, so onWidgetClick can call it
        // without a null check.
        if (context instanceof onEnvirConfigListener) {
            onEnvirConfigListener = (onEnvirConfigListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "一定要实现onEnvirConfigListener接口");
        }
    }
}
