/*
 * Stands in for the AMap search SDK (com.amap.api.services.help.Inputtips); a map renderer, location device
 * and map server are not rebuilt. Tips are the places of the stand-in's places file whose name contains the
 * typed text, delivered on the main thread with code 1000, or an empty list with an error code when the
 * text is empty.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        final int code;
        if (query.keyword == null || query.keyword.isEmpty()) {
            code = AMapException.CODE_AMAP_INVALID_PARAMETER;
        } else {
            code = AMapException.CODE_AMAP_SUCCESS;
            for (PoiItem place : Places.named(query.keyword, query.city, true)) {
                tips.add(new Tip(place.getPoiId(), place.getLatLonPoint(), place.getTitle(), place.getSnippet()));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }
}
