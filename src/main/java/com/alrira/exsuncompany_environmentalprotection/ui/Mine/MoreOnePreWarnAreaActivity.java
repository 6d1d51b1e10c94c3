/*
 * Lets the user choose several districts: one grid lists the districts, and a second grid shows
 * the current selection, held in two parallel lists of names and ids. doBusiness loads the saved
 * selection from the cache, or falls back to a single default city entry with id 0. It loads the
 * district list from the cache, or parses it from built-in JSON. Taps on the first grid add to the
 * selection and taps on the second remove from it. The confirm text saves both lists back to the
 * cache and finishes, and the current city view resets the selection to the default. The click
 * handlers use the lists and the adapter that doBusiness creates.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.widget.MyGridView;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreOnePreWarnAreaActivity extends BaseActivity {


    /**
     * These keys have the same values as in PreWarnAreaActivity, so confirm here reads the
     * AREA_SELECT preference that the single-choice screen writes.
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
    MyGridView allAreas;
    @Bind(R.id.selected_areas)
    MyGridView selectedAreas;
    /**
     * Name of the last district tapped, or the default city name after a reset.
     */
    private String area;
    private String bundleString;
    private int alertInt;
    private String districtId;
    /**
     * districtNames and districtIds are parallel: index i in both lists describes one district.
     * Every add, remove and clear below touches both lists at the same index, so they stay
     * aligned.
     */
    private List<String> districtNames;
    private List<Integer> districtIds;
    /**
     * Adapts districtNames directly, so notifyDataSetChanged after any edit to that list redraws
     * the selected grid.
     */
    private CommonAdapter<String> stringCommonAdapter;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {
        // With no bundle, bundleString stays null and alertInt stays 0.
        if (bundle != null) {
            bundleString = bundle.getString(AREA);
            alertInt = bundle.getInt("alert_flag");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_one_prewarn_area;
    }

    @Override
    public void initView() {
        if (bundleString != null) {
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
        currentCity.setOnClickListener(this);
    }

    @Override
    public void doBusiness(final Context mContext) {
        // A cancelled result holding "110" is set up front, so leaving by back without confirming
        // still returns this intent; confirm replaces it.
        Intent intent = new Intent();
        intent.putExtra(AREA_SELECT, "110");
        setResult(Activity.RESULT_CANCELED, intent);

        // These keys are the same ones confirm writes, so the previous selection is restored; the
        // result is null when nothing has been saved yet.
        districtNames = (List<String>) cache.getAsObject("more_one_pre_district_names");

        if (districtNames == null) {
            districtNames = new ArrayList<>();
            districtNames.add(getString(R.string.wuhan_city));
        }
        districtIds = (List<Integer>) cache.getAsObject("more_one_pre_district_ids");
        if (districtIds == null) {
            districtIds = new ArrayList<>();
            districtIds.add(0);
        }
        // Built only after both lists exist, because the adapter and its click handler read them.
        setSelectedAreaAdapter();


        // Uses the cached district list when there is one, otherwise the list parsed from
        // Constants.staticJson.
        List<StaticData.DataBean.DistrictsBean> districsBeen =
                (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");

        if (districsBeen == null) {
            StaticData staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districsBeen = staticData.getData().getDistricts();
        }
        // mDistricsCache is the same list object the adapter receives, so removing the first entry
        // also shifts what is shown, and grid positions index this list directly; the removal
        // needs at least one entry.
        final List<StaticData.DataBean.DistrictsBean> mDistricsCache = districsBeen;
        // the first district entry is not offered for selection
        mDistricsCache.remove(0);
        allAreas.setAdapter(new CommonAdapter<StaticData.DataBean.DistrictsBean>(mContext, R.layout.textview_item, districsBeen) {
            @Override
            protected void convert(ViewHolder viewHolder, StaticData.DataBean.DistrictsBean item, int position) {
                viewHolder.setText(R.id.text_view, item.getName());
            }
        });

        allAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and id come from the same tapped entry; the id is a string, and
                // Integer.parseInt below throws NumberFormatException on a non-numeric id.
                area = mDistricsCache.get(position).getName();
                districtId = mDistricsCache.get(position).getId();
                districtId = mDistricsCache.get(position).getId();

                // When only the default city is selected, the first tap replaces it: [city]/[0]
                // becomes [A]/[idA]. The contains check below then finds A, and because the size
                // is 1 no toast is shown, so nothing is added twice.
                if (districtNames.size() == 1 && districtNames.get(0).equals(getString(R.string.wuhan_city))) {
                    districtNames.clear();
                    districtNames.add(area);
                    districtIds.clear();
                    districtIds.add(Integer.parseInt(districtId));
                }

                // Duplicate names are rejected. Example: with [A, B] selected, tapping A leaves
                // both lists unchanged and shows the no-repeat toast; tapping C gives [A, B, C]
                // with its id appended.
                if (!districtNames.contains(area)) {
                    districtNames.add(area);
                    districtIds.add(Integer.parseInt(districtId));
                } else {
                    if (districtNames.size() != 1)
                        toastUtils.showSingleToast(R.string._no_repeat_select);
                }


                stringCommonAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Builds the selected-areas grid from districtNames and installs its tap-to-remove handler
     * before the adapter is set.
     */
    private void setSelectedAreaAdapter() {
        stringCommonAdapter = new CommonAdapter<String>(this,
                R.layout.textview_item, districtNames) {
            @Override
            protected void convert(ViewHolder holder, String item, final int position) {
                TextView name = holder.getView(R.id.text_view);
                name.setText(item);
                // Selected entries are drawn in the same green as the confirm text.
                name.setTextColor(getResources().getColor(R.color.green_00C78D));
            }
        };
        selectedAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At least one entry always remains. With one entry a tap only shows a toast;
                // otherwise the same index is removed from both lists, e.g. [A, B]/[3, 5] after
                // tapping position 0 becomes [B]/[5]. The int position calls List.remove(int), so
                // ids are removed by index and not by value.
                if (districtNames.size() == 1) {
                    toastUtils.showSingleToast(R.string._need_one_area_atleast);
                } else {
                    districtNames.remove(position);
                    districtIds.remove(position);
                    stringCommonAdapter.notifyDataSetChanged();
                }

            }
        });
        selectedAreas.setAdapter(stringCommonAdapter);
    }

    /**
     * Handles the three clicks registered in initListener, dispatching on the view id.
     */
    @Override
    public void onWidgetClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;

            case R.id.title_right_text:
                intent = new Intent();
                // The returned area is the name stored in preferences under AREA_SELECT, falling
                // back to the literal default, and not the selection edited on this screen.
                String mArea = mPref.get(AREA_SELECT, "武汉市");
                intent.putExtra(AREA_SELECT, mArea);
                setResult(Activity.RESULT_CANCELED, intent);

                // Saves under the same keys doBusiness reads, so the next visit starts from this
                // selection.
                cache.put("more_one_pre_district_ids", (Serializable) districtIds);
                cache.put("more_one_pre_district_names", (Serializable) districtNames);
                finish();
                break;

            // Resets the selection to the single default entry, the city name with id 0, which is
            // the same state as a first visit with nothing cached.
            case R.id.current_city:
                districtNames.clear();
                districtNames.add(getString(R.string.wuhan_city));
                districtIds.clear();
                districtIds.add(0);
                area = getString(R.string.wuhan_city);
                stringCommonAdapter.notifyDataSetChanged();
                break;
        }
    }
}
