/*
 * Shows a ranking page in a WebView loaded from bundled HTML assets, with an area picker frame
 * that chooses the regions the page is asked for. Intent extras set the title, page type, date
 * type, region and chart flag. initView builds the title bar and the district grids, and
 * doBusiness configures the WebView and loads the first URL. Picks are held either as parallel
 * name and id lists (multi-select) or as one districtId and districtName (horizontalChartFlag
 * 911), and the confirm button reloads the page with them. The page calls back through JsAndJava
 * to open a detail list or to fetch a fresh token, after which the page is reloaded on the UI
 * thread.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Statistic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.config.Constants;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.RefreshTokenData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.MyAppUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yuyh.library.utils.DateUtils;
import com.yuyh.library.utils.DimenUtils;
import com.yuyh.library.utils.StatusBarUtil;
import com.yuyh.library.utils.data.safe.MD5;
import com.yuyh.library.utils.log.LogUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RankingActivity extends BaseActivity {

    /**
     * Extra keys read in initData. TYPE carries the text shown as the centre title.
     */
    public static final String TYPE = "type";
    public static final String PAGE_TYPE = "page_type";
    public static final String U_DATE_TYPE = "u_date_type";
    public static final String U_REGION = "u_region";
    public static final String DISTRICT_NAME = "rank_district_name";
    /**
     * Int extra. The value 911 switches the screen to the single-area echarts page, and any other
     * value, including an absent extra, gives multi-select mode.
     */
    public static final String HORIZONTAL_CHART = "rank_horizontal_chart";

    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_back_iv)
    LinearLayout titleBackIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.ranking_webview)
    WebView rankingWebview;
    @Bind(R.id.title_root)
    RelativeLayout titleRoot;
    @Bind(R.id.separate_line)
    View separateLine;
    @Bind(R.id.ranking_frame)
    FrameLayout rankingFrame;
    @Bind(R.id.current_select)
    TextView currentSelect;
    @Bind(R.id.area_confirm)
    TextView areaConfirm;
    @Bind(R.id.current_city)
    TextView currentCity;
    @Bind(R.id.all_areas)
    MyGridView allAreas;
    @Bind(R.id.selected_areas)
    MyGridView selectedAreas;
    @Bind(R.id.select_area)
    TextView selectArea;

    private String title;
    private int page_type;
    private String uReginon;
    /**
     * Index-aligned with districtNames. Every add, remove and clear touches both lists, so
     * position i in one matches position i in the other.
     */
    private List<Integer> districtIds;
    private List<String> districtNames;
    private String area;
    private List<StaticData.DataBean.DistrictsBean> districtsCache;
    /**
     * Decimal id of the last tapped district, as a string. It defaults to "0" and is sent as
     * uRegion in single-area mode.
     */
    private String districtId;
    private CommonAdapter<String> stringCommonAdapter;
    private int districtSize;
    private String districtName;
    private int dateType;
    private int horizontalChartFlag;

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getString yields null and getInt yields 0 for an absent key. A missing region
        // therefore takes the default URL in doBusiness, and a missing chart flag gives
        // multi-select mode.
        title = bundle.getString(TYPE);
        page_type = bundle.getInt(PAGE_TYPE);
        dateType = bundle.getInt(U_DATE_TYPE);
        uReginon = bundle.getString(U_REGION);
        districtName = bundle.getString(DISTRICT_NAME);
        horizontalChartFlag = bundle.getInt(HORIZONTAL_CHART);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initView() {
        separateLine.setVisibility(View.GONE);
        titleRoot.setBackgroundResource(R.color.green_00C78D);
        titleLeftText = MyAppUtil.setTextDrawable(titleLeftText, mContext, R.mipmap.rankinglist_back_icon, 1, DimenUtils.dpToPxInt(3));
        titleLeftText.setText("返回");
        titleLeftText.setTextColor(Color.WHITE);
        titleCenterText.setText(title);
        titleCenterText.setTextColor(Color.WHITE);
        // Gives the id and name a city-wide default before any district is tapped.
        if (districtId == null) {
            districtId = "0";
        }
        if (districtName == null) {
            districtName = getString(R.string.wuhan_city);
        }
        // For page types 1 and 2 the title-bar text that opens the area frame is hidden, so the
        // picker cannot be opened from there.
        if (page_type == 1 || page_type == 2) {
            titleRightText.setVisibility(View.GONE);
        } else {
            titleRightText.setText("武汉市");
            titleRightText.setTextSize(14);
            titleRightText.setTextColor(Color.WHITE);
            MyAppUtil.setTextDrawable(titleRightText, mContext, R.mipmap.rankinglist_location_icon, 1, DimenUtils.dpToPxInt(3));
            titleRightText.setVisibility(View.VISIBLE);
        }
        // 911 marks the horizontal chart mode with a single area selection
        if (horizontalChartFlag == 911) {
            // In this mode initSelectGridView is not called, so districtNames, districtIds and
            // stringCommonAdapter stay null. Only the selectArea label shows the choice.
            selectedAreas.setVisibility(View.GONE);
            selectArea.setVisibility(View.VISIBLE);
            initAllGridView();
        } else {
            initSelectGridView();
            initAllGridView();
        }
    }

    /**
     * Seeds both lists with the city-wide entry, id 0, when they are still null, then shows the
     * chosen names in green.
     */
    private void initSelectGridView() {
        if (districtNames == null) {
            districtNames = new ArrayList<>();
            districtNames.add(getString(R.string.wuhan_city));
        }
        if (districtIds == null) {
            districtIds = new ArrayList<>();
            districtIds.add(0);
        }
        stringCommonAdapter = new CommonAdapter<String>(this, R.layout.textview_item, districtNames) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int i) {
                TextView textView = viewHolder.getView(R.id.text_view);
                textView.setText(s);
                textView.setTextColor(getResources().getColor(R.color.green_00C78D));
            }
        };
        selectedAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Refuses to remove the last entry, so at least one region always stays selected.
                // Otherwise the tapped position is removed from both lists.
                if (districtNames.size() == 1) {
                    toastUtils.showSingleToast(R.string._need_one_area_atleast);
                } else {
                    districtNames.remove(i);
                    districtIds.remove(i);
                    stringCommonAdapter.notifyDataSetChanged();
                }
            }
        });
        selectedAreas.setAdapter(stringCommonAdapter);
    }

    /**
     * Reads the district list from the cache under "districts" and falls back to parsing
     * Constants.staticJson.
     */
    private void initAllGridView() {
        districtsCache = (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts");
        if (districtsCache == null) {
            StaticData staticData = new Gson().fromJson(Constants.staticJson, StaticData.class);
            districtsCache = staticData.getData().getDistricts();
        }
        // districtSize holds the count taken before the first entry is dropped below.
        districtSize = districtsCache.size();
        final List<StaticData.DataBean.DistrictsBean> mDistricsCache = districtsCache;
        // mDistricsCache is the same list object as districtsCache. Removing index 0 therefore
        // also changes the list the grid adapter shows, and grid position i matches index i here.
        mDistricsCache.remove(0);
        allAreas.setAdapter(new CommonAdapter<StaticData.DataBean.DistrictsBean>(mContext, R.layout.textview_item, districtsCache) {
            @Override
            protected void convert(ViewHolder viewHolder, StaticData.DataBean.DistrictsBean districtsBean, int i) {
                viewHolder.setText(R.id.text_view, districtsBean.getName());
            }
        });
        allAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getId returns the id as a string, and Integer.parseInt later requires it to be a
                // decimal number.
                area = mDistricsCache.get(i).getName();
                districtId = mDistricsCache.get(i).getId();
                districtName = area;
                if (horizontalChartFlag == 911) {
                    selectArea.setText(area);
                } else {
                    // If only the city-wide entry is selected, it is replaced by the tapped
                    // district rather than kept alongside it. Example: [city]/[0], then tap X (id
                    // "5"), giving [X]/[5]. The contains check below is then true, but the size is
                    // 1, so no repeat toast appears.
                    if (districtNames.size() == 1 && getString(R.string.wuhan_city).equals(districtNames.get(0))) {
                        districtNames.clear();
                        districtNames.add(area);
                        districtIds.clear();
                        districtIds.add(Integer.parseInt(districtId));
                    }
                    // Example: [X]/[5], then tap Y (id "12"), giving [X,Y]/[5,12]. Tapping X again
                    // leaves the lists unchanged and shows the repeat toast, because the size is
                    // 2.
                    if (!districtNames.contains(area)) {
                        districtNames.add(area);
                        districtIds.add(Integer.parseInt(districtId));
                    } else {
                        if (districtNames.size() != 1)
                            toastUtils.showSingleToast(R.string._no_repeat_select);
                    }
                    stringCommonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Makes the activity the click listener for the back area, the frame opener, the confirm
        // button and the reset button. onWidgetClick has a case for each of these ids.
        titleBackIv.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        areaConfirm.setOnClickListener(this);
        currentCity.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void doBusiness(Context mContext) {
        // JavaScript must be on for the page's scripts to run and to reach the JsAndJava object
        // registered under the name "JsAndJava".
        WebSettings settings = rankingWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        rankingWebview.addJavascriptInterface(new JsAndJava(), "JsAndJava");
        // The URL is chosen in this order: the chart flag selects the echarts page with region 0.
        // A region extra with a district name and date type 1 selects the ranking page with that
        // region and uDateType=1, and the title shows the district. Any other case loads the
        // ranking page with region 0.
        if (horizontalChartFlag == 911) {
            rankingWebview.loadUrl("file:///android_asset/ranking_echarts.html?oToken=" + token + "&uPageType=" + page_type + "&uRegion=" + 0);
        } else if (uReginon != null && districtName != null && dateType == 1) {
            titleRightText.setText(districtName);
            rankingWebview.loadUrl("file:///android_asset/ranking.html?uPgSize=10&oToken=" + token + "&uPageType=" + page_type + "&uRegion=" + uReginon + "&uDateType=" + 1);
        } else {
            rankingWebview.loadUrl("file:///android_asset/ranking.html?uPgSize=10&oToken=" + token + "&uPageType=" + page_type + "&uRegion=" + 0);
        }
    }

    public class JsAndJava {

        @JavascriptInterface
        public void startClassByJs(int targetId, int target) {
            List<MarkerObject> markerObjects = new ArrayList<>();
            Bundle bundle = new Bundle();
            MarkerObject markerObject = new MarkerObject();
            markerObject.setTargetId(targetId);
            markerObject.setTarget(target);
            markerObjects.add(markerObject);
            bundle.putSerializable("bundle", (Serializable) markerObjects);
            startActivity(DetailListActivity.class, bundle);
        }

        @JavascriptInterface
        public void changeTokenByJs(String oldToken) {
            // Stores the page's token first, because getNewToken reads the "token" preference
            // through AppApplication.getPref() to sign the refresh request.
            mPref.put("token", oldToken);
            LogUtils.e("changeTokenByJs");
            final String newToken = getNewToken();
            if (newToken == null) {
                // The refresh failed: the page keeps its expired message and the token is kept.
                return;
            }
            LogUtils.e("token refreshed");
            mPref.put("token", newToken);
            // loadUrl and the token field are touched on the UI thread, because this method runs
            // on the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    token = newToken;
                    if (horizontalChartFlag == 911) {
                        rankingWebview.loadUrl("file:///android_asset/ranking_echarts.html?oToken=" + newToken + "&uPageType=" + page_type + "&uRegion=" + districtId);
                    } else {
                        // This reload sends only the current districtId as unpadded hex, for
                        // example "12" becomes "c", unlike the multi-id string built on confirm.
                        rankingWebview.loadUrl("file:///android_asset/ranking.html?uPgSize=10&oToken=" + newToken + "&uPageType=" + page_type + "&uRegion=" + Integer.toHexString(Integer.parseInt(districtId)));
                    }
                }
            });
        }

        /**
         * Signs "k=…&t=…&ts=…" with an upper-case MD5 hex digest and sends t, ts and the
         * signature. ts is in whole seconds, for example 1234567 ms becomes 1234.
         */
        private String getNewToken() {
            long ts = System.currentTimeMillis() / 1000;
            String t = AppApplication.getPref().get("token", "");
            String k = "YOUR_REFRESH_TOKEN_KEY";
            String sourceString = "k=" + k + "&t=" + t + "&ts=" + ts;
            String sign = MD5.md5ToString(sourceString).toUpperCase();
            Call<RefreshTokenData> call_token = apiService.getToken(t, ts, sign);
            String token = null;
            try {
                // A blocking call; it runs on the bridge thread, not the main thread. Returns null
                // when the request fails or answers no token.
                RefreshTokenData refreshTokenData = call_token.execute().body();
                LogUtils.e("time:" + DateUtils.getTime(System.currentTimeMillis()));
                // Only a non-null body with retCode 0 yields a token. Every other outcome returns
                // null.
                if (refreshTokenData != null && refreshTokenData.getRetCode() == 0) {
                    token = refreshTokenData.getData();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            return token;
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // The back button first closes an open area frame and finishes the activity only
                // when the frame is already hidden.
                if (rankingFrame.getVisibility() == View.VISIBLE) {
                    rankingFrame.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.title_right_text:
                rankingFrame.setVisibility(View.VISIBLE);
                break;
            case R.id.area_confirm:
                //地区选择确定按钮
                rankingFrame.setVisibility(View.GONE);
                // The title shows districtName here. In multi-select mode this is overwritten
                // below with the first name, with "..." appended when more than one is selected.
                titleRightText.setText(districtName);
                if (horizontalChartFlag == 911) {
                    rankingWebview.loadUrl("file:///android_asset/ranking_echarts.html?oToken=" + token + "&uPageType=" + page_type + "&uRegion=" + districtId);
                } else {
                    if (districtNames != null) {
                        if (districtNames.size() == 1) {
                            titleRightText.setText(districtNames.get(0));
                        } else if (districtNames.size() > 1) {
                            titleRightText.setText(districtNames.get(0) + "...");
                        }
                    }
                    if (districtIds != null) {
                        // Packs every id as lowercase hex, left-padded to three digits, into one
                        // string. For example, ids [5, 12, 300] become "005"+"00c"+"12c", which is
                        // "00500c12c". Ids of 4096 or more give four or more digits and get no
                        // padding.
                        String id = "";
                        for (Integer districtId : districtIds) {
                            String hex = Integer.toHexString(districtId);
                            if (hex.length() == 1) {
                                hex = "00" + hex;
                            } else if (hex.length() == 2) {
                                hex = "0" + hex;
                            }
                            id += hex;
                        }
                        rankingWebview.loadUrl("file:///android_asset/ranking.html?uPgSize=10&oToken=" + token + "&uPageType=" + page_type + "&uRegion=" + id);
                    }
                }
                break;
            case R.id.current_city:
                //区域选择当前城市复原按钮
                if (horizontalChartFlag == 911) {
                    districtName = getString(R.string.wuhan_city);
                    selectArea.setText(R.string.wuhan_city);
                    districtId = "0";
                } else {
                    districtNames.clear();
                    districtNames.add(getString(R.string.wuhan_city));
                    districtIds.clear();
                    districtIds.add(0);
                    // districtName is not reset in this branch. The title on confirm is then taken
                    // from districtNames instead.
                    area = getString(R.string.wuhan_city);
                    stringCommonAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void getData(ApiService apiService) {
        // Reads the saved token, or "" when none is stored, and loads the ranking page with no
        // uRegion parameter.
        token = mPref.get("token", "");
        rankingWebview.loadUrl("file:///android_asset/ranking.html?uPgSize=10&oToken=" + token + "&uPageType=" + page_type);
    }

    @Override
    public void onBackPressed() {
        if (rankingFrame.getVisibility() == View.VISIBLE) {
            rankingFrame.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.green), 0);
    }
}
