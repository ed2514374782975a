/*
 * Stands in for the AMap location SDK (com.amap.api.location.AMapLocationClient); a map renderer, location
 * device and map server are not rebuilt. Each startLocation reports one fix to the listener, posted to the
 * main thread. The position is read from the system properties amap.latitude and amap.longitude (so a run
 * chooses where the phone is), by default central Fuzhou; the address is the nearest place of the search
 * stand-in's places file.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    /** Accuracy reported with every fix, in metres. */
    private static final float ACCURACY = 30;

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Mode and one-shot setting change nothing here: each startLocation gives one fix.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation locate() {
        double latitude = Double.parseDouble(System.getProperty("amap.latitude", "26.08"));
        double longitude = Double.parseDouble(System.getProperty("amap.longitude", "119.30"));
        PoiItem place = Places.nearest(latitude, longitude);
        AMapLocation location = new AMapLocation("gps", place == null ? "" : place.getTitle());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(ACCURACY);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
