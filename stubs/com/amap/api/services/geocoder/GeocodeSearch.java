/*
 * Stands in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch); a map renderer, location
 * device and map server are not rebuilt. A reverse geocode answers with the name of the nearest place of the
 * stand-in's places file as the address, delivered on the main thread with code 1000, or no result with an
 * error code when the query has no point.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (query == null || query.point == null) {
            result = null;
            code = AMapException.CODE_AMAP_INVALID_PARAMETER;
        } else {
            PoiItem place = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
            result = new RegeocodeResult(new RegeocodeAddress(place == null ? null : place.getTitle()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
