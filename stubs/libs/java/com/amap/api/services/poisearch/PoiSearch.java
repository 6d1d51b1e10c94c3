package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): searches the place list by name and answers on the main thread with the query's page
 * (pages counted from 1, of the query's page size).
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        /**
         * @param keyword the text searched for
         * @param type    the POI type ("" for any; the place list has no types)
         * @param city    the city
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** Queries are equal when they ask for the same text, type, city, limit and page. */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query other = (Query) o;
            return keyword.equals(other.keyword) && type.equals(other.type) && city.equals(other.city)
                    && pageSize == other.pageSize && pageNum == other.pageNum && cityLimit == other.cityLimit;
        }

        @Override
        public int hashCode() {
            return ((keyword.hashCode() * 31 + type.hashCode()) * 31 + city.hashCode()) * 31 + pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        // The page is taken now: the caller may change the query's page before the answer comes.
        final int pageSize = query.pageSize;
        final int pageNum = query.pageNum;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> found = PlaceList.find(query.keyword, query.cityLimit ? query.city : null);
                int from = Math.min((pageNum - 1) * pageSize, found.size());
                int to = Math.min(from + pageSize, found.size());
                int pageCount = (found.size() + pageSize - 1) / pageSize;
                target.onPoiSearched(new PoiResult(query, new ArrayList<>(found.subList(from, to)), pageCount),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
