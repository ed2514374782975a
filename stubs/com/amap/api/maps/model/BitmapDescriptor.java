/*
 * Stands in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor); a map renderer, location device
 * and map server are not rebuilt. A marker icon: a bitmap or a drawable resource id, kept with the marker
 * (nothing draws it).
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
