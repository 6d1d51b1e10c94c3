/*
 * Shows a search panel over the monitoring map. Typing requests input tips limited to one fixed
 * city and lists their names; tapping a row geocodes that text and hands the first match's
 * coordinate to the host. Each text change builds a fresh POI query and resets paging; when the
 * list's load-more footer is reached, POI pages for that query are fetched and appended to the
 * same list the tips filled. The fields query, poiSearch, currentPage, poiResult and listString
 * are shared between the text watcher and the callbacks. The host context must implement
 * OnSearchListener, or attaching fails.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseDialogFragment;
import com.alrira.exsuncompany_environmentalprotection.utils.AMapUtil;
import com.alrira.exsuncompany_environmentalprotection.widget.DividerItemDecoration;
import com.alrira.exsuncompany_environmentalprotection.widget.DoubleArrayTrie;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.EditTextWatcher;
import com.yuyh.library.utils.FragmentUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SearchFragment extends BaseDialogFragment implements Inputtips.InputtipsListener, GeocodeSearch
        .OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private RecyclerView searchRecyclerview;
    public static final String TAG = "search";
    private TextView searchCancel;
    private DoubleArrayTrie dat;
    private EditText searchText;
    private GeocodeSearch geocodeSearch;
    private List<String> listString;
    private CommonAdapter<String> adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    public static SearchFragment instance;
    private OnSearchListener onSearchListener;
    /**
     * Latest POI query built from the typed text; onPoiSearched compares replies against it, so
     * results for older keywords are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * 1-based page number sent to the POI search; it advances only when the last result reports
     * more pages.
     */
    private int currentPage = 1;// 当前页面
    /**
     * Null until the first page for the current query arrives; load-more treats null as "request
     * currentPage without advancing".
     */
    private PoiResult poiResult; // poi返回的结果

    public SearchFragment() {
    }

    /**
     * Each call makes a new fragment with these args; the host keeps the one it uses.
     */
    public static SearchFragment newInstance(Bundle args) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        searchText = (EditText) view.findViewById(R.id.search_text);
        searchRecyclerview = (RecyclerView) view.findViewById(R.id.search_recyclerview);
        searchCancel = (TextView) view.findViewById(R.id.search_cancel);
        searchCancel.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void doBusiness(final Context context) {
        dat = new DoubleArrayTrie();

        //地理编码 参数是上下文
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        searchRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        searchRecyclerview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        searchText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace-only input sends no request and the previous list stays
                // on screen.
                String newText = s.toString().trim();
                //实时更新
                if (!TextUtils.isEmpty(newText)) {
                    // 第一个参数表示查询关键字，第二个参数表示poi搜索类型，第三个参数表示城市
                    query = new PoiSearch.Query(newText, "", "\u6b66\u6c49");
                    query.setPageSize(10);// 设置每页最多返回多少条poi item
                    // Keeps POI results inside the query's city instead of widening the search
                    // beyond it.
                    query.setCityLimit(true);
                    poiSearch = new PoiSearch(context, query);
                    poiSearch.setOnPoiSearchListener(SearchFragment.this);
                    // A new keyword pages from its own first page.
                    currentPage = 1;
                    poiResult = null;

                    // 请求输入提示
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "\u6b66\u6c49\u5e02");
                    Inputtips inputTips = new Inputtips(mActivity, inputquery);
                    inputTips.setInputtipsListener(SearchFragment.this);
                    // Tips arrive in onGetInputtips, which rebuilds the list; POI paging only
                    // starts from that list's load-more footer.
                    inputTips.requestInputtipsAsyn();
                }
            }
        });

    }

    /**
     * Cancel clears the text, removes this fragment, hides frame_layout and resets the pull-down
     * icon; the title is changed only if it currently reads the back label.
     */
    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                searchText.setText("");
                FragmentUtils.removeFragment(this);
                setViewState(R.id.frame_layout, View.GONE);
                ((ImageView) getView(R.id.pull_down)).setImageResource(R.mipmap.monitoring_set_pulldown_icon);
                TextView titleText = (TextView) getView(R.id.back2home);
                if (titleText.getText().toString().trim().equals(getString(R.string.back))) {
                    titleText.setText(getString(R.string.home_activity));
                }
                break;
        }
    }

    /**
     * On success each callback replaces listString and the whole adapter chain, so earlier tips
     * and any appended POI rows are discarded; on failure the old list stays and the code is
     * toasted.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            // Each row's click geocodes its own text within the fixed city; the answer comes back
            // in onGeocodeSearched.
            adapter = new CommonAdapter<String>(mActivity, R.layout.search_item, listString) {
                @Override
                protected void convert(ViewHolder holder, final String string, int position) {
                    holder.setText(R.id.text_view, string);
                    holder.setOnClickListener(R.id.text_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GeocodeQuery query = new GeocodeQuery(string, "\u6b66\u6c49");// 第一个参数表示地址，第二个参数表示查询城市
                            geocodeSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
                        }
                    });
                }
            };
            // The tip adapter is wrapped twice and the recycler gets the outer load-more wrapper,
            // so change notifications are sent to loadMoreWrapper.
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
            // 上拉加载封装
            loadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
            loadMoreWrapper.setLoadMoreView(R.layout.default_loading);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (query != null && poiSearch != null) {
                        // Example: the first footer hit with poiResult null requests page 1; after
                        // a result with pageCount 3 arrives, later hits request pages 2 and 3, and
                        // the next finds 3 > 3 false and shows the no-result toast.
                        if (poiResult == null) {
                            query.setPageNum(currentPage);
                            poiSearch.searchPOIAsyn();
                        } else if (poiResult.getPageCount() > currentPage) {
                            currentPage++;
                            query.setPageNum(currentPage);
                            poiSearch.searchPOIAsyn();
                        } else {
                            mActivity.toastUtils.showToast(R.string.no_result);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                    }
                }
            });
            searchRecyclerview.setAdapter(loadMoreWrapper);
        } else {
            mActivity.toastUtils.showToast("\u9519\u8bef:" + rCode);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {//逆地理编码查询回调
    }

    /**
     * Only the first address in the list is used; a success code with an empty or missing list is
     * reported as no result.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {//地理编码查询回调
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLng latLng = AMapUtil.convertToLatLng(address.getLatLonPoint());
                // The host gets the coordinate before this fragment removes itself;
                // onSearchListener is assigned in onAttach.
                onSearchListener.searchClick(latLng);
                searchText.setText("");
                FragmentUtils.removeFragment(this);
                setViewState(R.id.frame_layout, View.GONE);
                ((ImageView) getView(R.id.pull_down)).setImageResource(R.mipmap.monitoring_set_pulldown_icon);
            } else {
                mActivity.toastUtils.showToast(R.string.no_result);
            }
        } else {
            mActivity.toastUtils.showToast("\u9519\u8bef:" + rCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here makes a host that lacks the interface fail at attach time rather than at
        // the first geocode reply.
        if (context instanceof OnSearchListener) {
            onSearchListener = (OnSearchListener) context;
        } else {
            throw new RuntimeException(context.toString() + "\u4e00\u5b9a\u8981\u5b9e\u73b0OnSearchListener\u63a5\u53e3");
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Each text change assigns a new query, so this equality test discards pages
                // answering a keyword the user has since replaced.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得poiitem数据
                    int size = poiItems.size();
                    for (int i = 0; i < size; i++) {
                        // Rows show the PoiItem's toString and are appended after the tips;
                        // tapping one geocodes that string like any tip.
                        String poiTitle = poiItems.get(i).toString();
                        listString.add(poiTitle);
                    }
                    // Notifying the outer wrapper refreshes both the appended rows and the footer.
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Implemented by the host context; receives the coordinate of the first geocode match for a
     * tapped row.
     */
    public interface OnSearchListener {
        public void searchClick(LatLng latLng);
    }
}
