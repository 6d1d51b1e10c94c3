/*
 * Lets the user choose one or more districts for pre-warnings. Two grids share state: the selected
 * grid shows districtNames, kept index-aligned with districtIds. The all-areas grid lists
 * districts from the cache, or from Constants.staticJson parsed with Gson. Tapping a district
 * appends it, replacing a lone default wuhan_city entry. Tapping a selected one removes it unless
 * it is the last, and current_city resets to the default. The confirm text saves both lists to the
 * cache, and setSelectedAreaAdapter restores them on the next visit.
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

public class MoreOneAreaActivity extends BaseActivity {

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
    @Bind(R.id.selected_areas)
    MyGridView selectedAreas;
    @Bind(R.id.all_areas)
    MyGridView allAreas;
    /**
     * Adapter over districtNames, notified after every change so the selected grid redraws.
     */
    private CommonAdapter<String> stringCommonAdapter;
    /**
     * Chosen district names; same length and order as districtIds, so index i of one matches index
     * i of the other.
     */
    private List<String> districtNames;
    /**
     * Ids parallel to districtNames; the default wuhan_city name is paired with id 0.
     */
    private List<Integer> districtIds;
    /**
     * Name of the district last tapped, or the default city after a reset.
     */
    private String area;
    /**
     * Key read from the intent extras in initData.
     */
    public static final String AREA = "prewarn_area";
    private String bundleString;
    private int alertInt;
    /**
     * Key with the same value as the literal used for the result extra and the preference read on
     * confirm.
     */
    public static final String AREA_SELECT = "prewarn_area_select";
    private String districtId;
    public static final String DISTRICT_ID = "prewarn_district_id";

    @Override
    protected void initPresenter() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_one_prewarn_area;
    }

    @Override
    public void initView() {
        if (bundleString != null) {
        }
        // Sets the title, the left back text and a visible green right text that acts as confirm.
        titleCenterText.setText("选择区域");
        titleLeftText.setText("返回");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("确定");
        titleRightText.setTextSize(16);
        titleRightText.setTextColor(getResources().getColor(R.color.green_00C78D));
    }

    @Override
    protected void initListener() {
        // Only these three texts get click handling here; grid taps go through item listeners set
        // in doBusiness.
        titleLeftText.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        currentCity.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // Values are read only from the intent extras, so without them bundleString
        // stays null and alertInt stays 0.
        if (bundle != null) {
            bundleString = bundle.getString(AREA);
            alertInt = bundle.getInt("alert_flag");
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // A result is set before any user action, so finishing through back still returns an
        // intent carrying the prewarn_area_select extra.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("prewarn_area_select", "110");
        setResult(Activity.RESULT_CANCELED, resultIntent);
        //默认已选中武汉市
        setSelectedAreaAdapter();
        setAllAreaAdapter();
    }

    private void setAllAreaAdapter() {
        StaticData staticData;
        // Prefers the district list cached under "districts", and otherwise parses
        // Constants.staticJson.
        List<StaticData.DataBean.DistrictsBean> districtsCache = (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");
        if (districtsCache == null) {
            staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districtsCache = staticData.getData().getDistricts();
        }
        final List<StaticData.DataBean.DistrictsBean> mDistricsCache = districtsCache;
        // Drops the first entry before display, so grid position p shows the list's former index
        // p+1; the list needs at least one entry or remove(0) throws.
        mDistricsCache.remove(0);
        allAreas.setAdapter(new CommonAdapter<StaticData.DataBean.DistrictsBean>(MoreOneAreaActivity.this, R.layout.textview_item, mDistricsCache) {
            @Override
            protected void convert(ViewHolder holder, StaticData.DataBean.DistrictsBean item, int position) {
                holder.setText(R.id.text_view, item.getName());
            }
        });
        allAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is a string, and parseInt below requires it to be numeric.
                area = mDistricsCache.get(position).getName();
                districtId = mDistricsCache.get(position).getId();
                districtId = mDistricsCache.get(position).getId();
                //当前只选中武汉市时，用所选区域替换
                if ((districtNames.size() == 1) && (districtNames.get(0).equals(getString(R.string.wuhan_city)))) {
                    districtNames.clear();
                    districtNames.add(area);
                    districtIds.clear();
                    districtIds.add(Integer.parseInt(districtId));
                }
                // A new name is appended with its id; tapping one already chosen leaves both lists
                // unchanged and shows the no-repeat toast, except when it is the only entry.
                if (!districtNames.contains(area)) {
                    districtNames.add(area);
                    districtIds.add(Integer.parseInt(districtId));
                } else {
                    if (districtNames.size() != 1)
                        toastUtils.showSingleToast(R.string._no_repeat_select);
                }
                // Refreshes the selected grid on every tap, even when nothing changed.
                stringCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setSelectedAreaAdapter() {
        // Restores the names saved on confirm; if none are cached, it starts with the default city
        // name.
        districtNames = (List<String>) cache.getAsObject("more_one_district_names");
        if (districtNames == null) {
            districtNames = new ArrayList<String>();
            districtNames.add(getString(R.string.wuhan_city));
        }
        districtIds = (List<Integer>) cache.getAsObject("more_one_district_ids");
        // If no ids are cached, it starts with the single id 0 paired with the default name.
        if (districtIds == null) {
            districtIds = new ArrayList<Integer>();
            districtIds.add(0);
        }
        // The adapter holds the districtNames list itself, so changes must be made in place;
        // reassigning the field would leave the grid showing the old list.
        stringCommonAdapter = new CommonAdapter<String>(MoreOneAreaActivity.this, R.layout.textview_item, districtNames) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                TextView textView = holder.getView(R.id.text_view);
                textView.setText(item);
                textView.setTextColor(getResources().getColor(R.color.green_00C78D));
            }
        };
        selectedAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At least one selection must remain; otherwise name and id at the same position
                // are removed together to keep the lists aligned.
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

    @Override
    public void onWidgetClick(View v) {
        String areaSelect = "";
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                Intent resultIntent = new Intent();
                // The result extra comes from the stored preference with a fixed fallback, not
                // from the lists chosen here, which go to the cache instead.
                areaSelect = mPref.get("prewarn_area_select", "武汉市");
                resultIntent.putExtra("prewarn_area_select", areaSelect);
                setResult(Activity.RESULT_CANCELED, resultIntent);
                //保存选择结果
                cache.put("more_one_district_ids", (Serializable) districtIds);
                cache.put("more_one_district_names", (Serializable) districtNames);
                finish();
                break;
            case R.id.current_city:
                // Resets both lists in place to the default pair, keeping the adapter's list
                // reference valid.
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
