/*
 * Shows a statistics menu whose title is a fixed heading, with thirteen ranking tiles and a back
 * button, and each tile opens RankingActivity. initListener registers the activity itself as the
 * click listener for all fourteen views, and onWidgetClick dispatches on the clicked view's ID.
 * For a tile it builds a Bundle with a page_type number and a label under "type"; for back it
 * finishes the activity. The @Bind fields must already be filled from the activity_statistic
 * layout before initView and initListener run, or those calls hit null fields.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Statistic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;

public class StatisticActivity extends BaseActivity {


    /**
     * Each field is assigned by the binder from the ID in its annotation, so the fields cannot be
     * private.
     */
    @Bind(R.id.area_traffic_flow)
    LinearLayout areaTrafficFlow;
    @Bind(R.id.area_unearthed)
    LinearLayout areaUnearthed;
    @Bind(R.id.state_control_traffic_flow)
    LinearLayout stateControlTrafficFlow;
    @Bind(R.id.state_control_point_unearthed)
    LinearLayout stateControlPointUnearthed;
    @Bind(R.id.site_traffic)
    LinearLayout siteTraffic;
    @Bind(R.id.site_unearthed)
    LinearLayout siteUnearthed;
    @Bind(R.id.consumption_of_traffic)
    LinearLayout consumptionOfTraffic;
    @Bind(R.id.consumption_of_unearthed)
    LinearLayout consumptionOfUnearthed;
    @Bind(R.id.scroll_static)
    ScrollView scrollStatic;
    @Bind(R.id.title_back_iv)
    LinearLayout titleBackIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.line_traffic_flow)
    LinearLayout lineTrafficFlow;
    @Bind(R.id.city_traffic_flow)
    LinearLayout cityTrafficFlow;
    @Bind(R.id.city_point_unearthed)
    LinearLayout cityPointUnearthed;
    @Bind(R.id.site_work_level)
    LinearLayout siteWorkLevel;
    @Bind(R.id.car_work_level)
    LinearLayout carWorkLevel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistic;
    }

    @Override
    public void initView() {
        titleCenterText.setText("统计排名");
    }

    /**
     * No presenter, business logic or initial data is needed, because the screen only routes taps
     * to RankingActivity.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * setOnClickListener(this) compiles because the activity is a View.OnClickListener through
     * BaseActivity. scrollStatic is the only bound view left without a listener.
     */
    @Override
    protected void initListener() {
        titleBackIv.setOnClickListener(this);
        areaTrafficFlow.setOnClickListener(this);
        areaUnearthed.setOnClickListener(this);
        stateControlTrafficFlow.setOnClickListener(this);
        stateControlPointUnearthed.setOnClickListener(this);
        siteTraffic.setOnClickListener(this);
        siteUnearthed.setOnClickListener(this);
        consumptionOfTraffic.setOnClickListener(this);
        consumptionOfUnearthed.setOnClickListener(this);
        lineTrafficFlow.setOnClickListener(this);
        cityTrafficFlow.setOnClickListener(this);
        cityPointUnearthed.setOnClickListener(this);
        siteWorkLevel.setOnClickListener(this);
        carWorkLevel.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onWidgetClick(View view) {
        // A fresh Bundle is built on every click, and u_date_type is always set to 0, including on
        // the back path where the bundle is discarded.
        Bundle bundle = new Bundle();
        bundle.putInt("u_date_type", 0);
        // page_type values do not follow case order: the city control-point tiles use 11 and 12,
        // and 10 is not sent from here. For example, tapping cityTrafficFlow starts
        // RankingActivity with page_type 11 and the city control-point trip-count label under
        // "type".
        switch (view.getId()) {
            // Back only closes this screen and starts nothing.
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.area_traffic_flow:
                bundle.putInt("page_type", 1);
                bundle.putString("type","武汉市各区车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.area_unearthed:
                bundle.putInt("page_type", 2);
                bundle.putString("type","武汉市各区出土量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.state_control_traffic_flow:
                bundle.putInt("page_type", 3);
                bundle.putString("type","国控点车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.state_control_point_unearthed:
                bundle.putInt("page_type", 4);
                bundle.putString("type","国控点出土量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.city_traffic_flow:
                bundle.putInt("page_type", 11);
                bundle.putString("type","市控点车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.city_point_unearthed:
                bundle.putInt("page_type", 12);
                bundle.putString("type","市控点出土量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.site_traffic:
                bundle.putInt("page_type", 5);
                bundle.putString("type","工地车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.site_unearthed:
                bundle.putInt("page_type", 6);
                bundle.putString("type","工地出土量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.consumption_of_traffic:
                bundle.putInt("page_type", 7);
                bundle.putString("type","消纳点车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.consumption_of_unearthed:
                bundle.putInt("page_type", 8);
                bundle.putString("type","消纳点消纳量");
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.line_traffic_flow:
                bundle.putInt("page_type", 9);
                bundle.putString("type","线路车次数");
                startActivity(RankingActivity.class, bundle);
                break;
            // Only the two work-level tiles add rank_horizontal_chart with 911, and they take
            // their "type" label from string resources instead of a literal.
            case R.id.site_work_level:
                bundle.putInt("page_type", 13);
                bundle.putInt("rank_horizontal_chart", 911);
                bundle.putString("type", getString(R.string.site_work_level_title));
                startActivity(RankingActivity.class, bundle);
                break;
            case R.id.car_work_level:
                bundle.putInt("page_type", 14);
                bundle.putInt("rank_horizontal_chart", 911);
                bundle.putString("type", getString(R.string.car_work_level_title));
                startActivity(RankingActivity.class, bundle);
                break;
            // Any other ID is ignored, which covers views that are not registered here.
            default:
                break;
        }
    }
}
