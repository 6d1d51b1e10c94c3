/*
 * Lets the user choose a single district. A grid lists the districts from the cache, or parsed
 * from built-in JSON when nothing is cached. Each tap shows the name in the current city view and
 * stores name and id in preferences at once. The confirm text reads the stored name back into the
 * result intent and finishes; the back text only finishes.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class PreWarnAreaActivity extends BaseActivity {


    /**
     * These keys have the same values as in MoreOnePreWarnAreaActivity; AREA_SELECT and
     * DISTRICT_ID are also preference keys written on each tap.
     */
    public static final String AREA = "prewarn_area";
    public static final String DISTRICT_ID = "prewarn_district_id";
    public static final String AREA_SELECT = "prewarn_area_select";
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.current_select)
    TextView currentSelect;
    @Bind(R.id.current_city)
    TextView currentCity;
    @Bind(R.id.all_areas)
    GridView allAreas;
    private String area;
    private String bundleString;
    private int alertInt;
    private String districtId;


    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // With no bundle, bundleString stays null and the current city view keeps its layout
            // text.
            bundleString = bundle.getString(AREA);
            alertInt = bundle.getInt("alert_flag");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prewarn_area;
    }

    @Override
    public void initView() {
        // Shows the area passed under AREA as the starting label until a district is tapped.
        if (bundleString != null) {
            currentCity.setText(bundleString);
        }
        titleCenterText.setText("选择区域");
        titleLeftText.setText("返回");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("确定");
        titleRightText.setTextSize(16);
        titleRightText.setTextColor(getResources().getColor(R.color.green_00C78D));
    }

    @Override
    protected void initListener() {
        titleLeftText.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
    }

    @Override
    public void doBusiness(final Context mContext) {
        // A cancelled result holding "110" is set first, so leaving without confirming still
        // returns this intent; confirm overwrites it.
        Intent intent = new Intent();
        intent.putExtra(AREA_SELECT, "110");
        setResult(Activity.RESULT_CANCELED, intent);

        List<StaticData.DataBean.DistrictsBean> districsBeen =
                (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");

        if (districsBeen == null) {
            StaticData staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districsBeen = staticData.getData().getDistricts();
        }
        // Unlike the multi-select screen, no entry is removed here, so grid positions map
        // one-to-one onto the full district list.
        final List<StaticData.DataBean.DistrictsBean> mDistricsCache = districsBeen;
        allAreas.setAdapter(new CommonAdapter<StaticData.DataBean.DistrictsBean>(mContext, R.layout.textview_item, districsBeen) {
            @Override
            protected void convert(ViewHolder viewHolder, StaticData.DataBean.DistrictsBean item, int position) {
                viewHolder.setText(R.id.text_view, item.getName());
            }
        });

        // The choice is saved on tap, not on confirm, so backing out after tapping still leaves
        // the new area and id in preferences.
        allAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                area = mDistricsCache.get(position).getName();
                currentCity.setText(area);
                districtId = mDistricsCache.get(position).getId();
                mPref.put(AREA_SELECT, area);
                mPref.put(DISTRICT_ID, districtId);
            }
        });


    }

    @Override
    public void onWidgetClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;

            case R.id.title_right_text:
                intent = new Intent();
                // Reads back the name the last tap stored; if no tap has ever happened, the
                // literal default is returned.
                String mArea = mPref.get(AREA_SELECT, "武汉市");
                intent.putExtra(AREA_SELECT, mArea);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                break;
        }
    }
}
