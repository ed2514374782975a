/*
 * Stands in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch); a map renderer, location
 * device and map server are not rebuilt. Finds the places of the stand-in's places file whose name contains
 * the keyword, one page of them, delivered on the main thread with code 1000, or no result with an error
 * code when the keyword is empty.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result;
        final int code;
        if (query.keyword == null || query.keyword.isEmpty()) {
            result = null;
            code = AMapException.CODE_AMAP_INVALID_PARAMETER;
        } else {
            List<PoiItem> found = Places.named(query.keyword, query.city, false);
            int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
            int to = Math.min(found.size(), from + query.pageSize);
            result = new PoiResult(query, new ArrayList<>(found.subList(from, to)));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageNum = 1;
        int pageSize = 20;

        /**
         * The category is not used: the stand-in's places have none.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /**
         * Pages count from 1.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
