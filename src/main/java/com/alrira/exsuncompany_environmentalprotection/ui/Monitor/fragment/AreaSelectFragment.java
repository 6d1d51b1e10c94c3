/*
 * Lets the user choose one or more districts for the monitoring map in a dialog fragment. Two
 * parallel lists, district names and integer ids, start from the activity cache or from a single
 * default pair (the wuhan_city string with id 0). Tapping an entry in the all-areas grid adds to
 * them, tapping the selected grid removes from them, and the current_city text resets them. On
 * confirm the lists are written back to the cache, the last area name goes to mPref, the header
 * label is updated and the dialog is closed. The host activity, which must implement
 * OnAreaListener, then receives the ids.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseDialogFragment;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.widget.MyGridView;
import com.google.gson.Gson;
import com.yuyh.library.utils.FragmentUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//选择地区的fragment
public class AreaSelectFragment extends BaseDialogFragment {
    public static final String AREA_SELEC = "area";
    public static final String LIST = "list";
    public static AreaSelectFragment instance;
    private TextView mCurrentCity;
    private MyGridView mAllAreas;
    private MyGridView mSelectedAreas;
    private TextView mAreaConfirm;
    /**
     * Last picked or reset area name; it becomes the AREA_SELEC preference on confirm.
     */
    private String area;
    /**
     * Kept index-aligned with districtNames: every add, remove or clear touches both lists at the
     * same position, and id 0 pairs with the default name.
     */
    private List<Integer> districtIds;
    private List<StaticData.DataBean.DistrictsBean> districtsCache;
    private String districtId;
    private List<String> districtNames;
    private static String area_selec;
    private CommonAdapter<String> stringCommonAdapter;
    private OnAreaListener onAreaListener;
    private TextView mCurrentSelect;

    /**
     * Each call makes a new fragment with these args; the host keeps the one it uses.
     */
    public static AreaSelectFragment newInstance(Bundle args) {
        AreaSelectFragment fragment = new AreaSelectFragment();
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
        return R.layout.fragment_area_select;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // 拿到从监控界面传过来的选中区域的id
        Bundle arguments = getArguments();
        // Reads the id under the key distict_Id; a later grid click overwrites it and writes it to
        // mPref under the same key.
        districtId = arguments.getString("distict_Id");
        mCurrentCity = (TextView) view.findViewById(R.id.current_city);
        mAreaConfirm = (TextView) view.findViewById(R.id.area_confirm);
        mAllAreas = (MyGridView) view.findViewById(R.id.all_areas);
        mCurrentSelect = (TextView) view.findViewById(R.id.current_select);
        mSelectedAreas = (MyGridView) view.findViewById(R.id.selected_areas);
        mAreaConfirm.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        mCurrentCity.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // 拿到监控界面选中的地区名字，如果不是第一次选择，在地图界面加载的时候直接加载选中的城市，两次对比，非第一次就更改弹框中选中的区域
        districtNames = (List<String>) mActivity.cache.getAsObject("district_names");
        if (districtNames == null) {
            districtNames = new ArrayList<>();
            districtNames.add(getString(R.string.wuhan_city));
        }
        // 拿到区域的id
        districtIds = (List<Integer>) mActivity.cache.getAsObject("district_ids");
        if (districtIds == null) {
            districtIds = new ArrayList<>();
            districtIds.add(0);
        }
        // 设置弹框中区域列表的适配器
        setSelectedAreaAdapter();
        // 设置弹框中当前城市，如果不是第一次进入，读取保存在sheardPrfernce中的城市，更改弹框界面中的area
        area = mActivity.mPref.get(AREA_SELEC, getString(R.string.wuhan_city));
        // The current_city text always shows the default city, while current_select shows the
        // saved AREA_SELEC value, which defaults to the same string.
        mCurrentCity.setText(getString(R.string.wuhan_city));
        mCurrentSelect.setText(area);
        // 获取静态数据
        districtsCache = (List<StaticData.DataBean.DistrictsBean>) mActivity.cache.getAsObject("districts");
        // Falls back to parsing the bundled Constants.staticJson with Gson when the districts
        // cache has nothing.
        if (districtsCache == null) {
            Gson gson = new Gson();
            StaticData staticData = gson.fromJson(Constants.staticJson, StaticData.class);
            districtsCache = staticData.getData().getDistricts();
        }
        // 移除掉原有的城市
        districtsCache.remove(0);
        if (districtsCache != null) {
            // 设置未选择的适配器
            mAllAreas.setAdapter(new CommonAdapter<StaticData.DataBean.DistrictsBean>(getContext(), R.layout.textview_item, districtsCache) {
                @Override
                protected void convert(ViewHolder holder, StaticData.DataBean.DistrictsBean districtsBean, int position) {
                    holder.setText(R.id.text_view, districtsBean.getName());
                }
            });
        }

        // 选择区域的点击事件
        mAllAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 当前点击的区域名字
                area = districtsCache.get(position).getName();
                // 点击的区域id
                districtId = districtsCache.get(position).getId();
                // 把点击的区域id存入sherpPreference
                mActivity.mPref.put("distict_Id", districtId);
                // 判断选中的区域内容中是否有武汉市，只有一个就删除，全部选中不删除
                if (districtNames.size() == 1 && districtNames.get(0).equals(getString(R.string.wuhan_city))) {
                    districtNames.clear();
                    // 把新点击的区域存入list
                    districtNames.add(area);
                    districtIds.clear();
                    // parseInt throws NumberFormatException if the district id string is not an
                    // integer.
                    districtIds.add(Integer.parseInt(districtId));
                }
                if (!districtNames.contains(area)) {
                    // 把新点击的区域存入list
                    districtNames.add(area);
                    districtIds.add(Integer.parseInt(districtId));
                } else if (districtNames.size() != 1) {
                    mActivity.toastUtils.showSingleToast(R.string._no_repeat_select);
                }
                // 刷新
                stringCommonAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Binds the selected grid to districtNames, so it must run after doBusiness has set that list.
     */
    private void setSelectedAreaAdapter() {
        stringCommonAdapter = new CommonAdapter<String>(getContext(), R.layout.textview_item, districtNames) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView textView = (TextView) holder.getView(R.id.text_view);
                textView.setText(s);
                textView.setTextColor(getResources().getColor(R.color.green_00C78D));
                holder.setText(R.id.text_view, s);
            }
        };
        mSelectedAreas.setAdapter(stringCommonAdapter);
        mSelectedAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At least one district always stays selected; the last one cannot be removed.
                if (districtNames.size() == 1) {
                    mActivity.toastUtils.showSingleToast(R.string._need_one_area_atleast);
                } else {
                    districtNames.remove(position);
                    // position is an int, so List.remove(int) drops by index, which keeps ids
                    // aligned with names instead of removing an Integer equal to position.
                    districtIds.remove(position);
                }
                stringCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // 重置
            case R.id.current_city:
                // Resets both lists to the default pair in memory only; nothing is cached until
                // area_confirm.
                districtNames.clear();
                districtNames.add(getString(R.string.wuhan_city));
                districtIds.clear();
                districtIds.add(0);
                area = getString(R.string.wuhan_city);
                stringCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.area_confirm:
                if (districtNames != null) {
                    // With more than one district, the activity's city_icon label shows the first
                    // name followed by "...".
                    if (districtIds.size() > 1) {
                        TextView viewById = (TextView) mActivity.findViewById(R.id.city_icon);
                        viewById.setText(districtNames.get(0) + "...");
                    } else {
                        TextView viewById = (TextView) mActivity.findViewById(R.id.city_icon);
                        viewById.setText(districtNames.get(0));
                    }
                }
                mActivity.mPref.put(AREA_SELEC, area);
                FragmentUtils.removeFragment(this);
                setViewState(R.id.frame_layout, View.GONE);
                ImageView pullDownIcon = (ImageView) getView(R.id.pull_down);
                pullDownIcon.setImageResource(R.mipmap.monitoring_set_pulldown_icon);
                // 将地区的id放在缓存中
                mActivity.cache.put("district_ids", (Serializable) districtIds);
                // 将地区的名字放在缓存中
                mActivity.cache.put("district_names", (Serializable) districtNames);
                // 将选中的城市id传到界面，更改地图状态
                onAreaListener.areaChanged(districtIds);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnAreaListener throws a RuntimeException, so
        // the listener is set before any confirm click can use it.
        if (context instanceof OnAreaListener) {
            onAreaListener = (OnAreaListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "一定要实现OnAreaListener接口");
        }
    }

    // 用于点击确认后，将新的城市的id传到activity中，体现在地图上
    public interface OnAreaListener {
        void areaChanged(List<Integer> districtIds);
    }
}
