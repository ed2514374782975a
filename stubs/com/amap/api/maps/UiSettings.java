/*
 * Stands in for the AMap map SDK (com.amap.api.maps.UiSettings); a map renderer, location device and map
 * server are not rebuilt. Shows or hides the map's my-location button; no zoom controls are drawn.
 */
package com.amap.api.maps;

import android.view.View;

public class UiSettings {
    private final View locationButton;

    UiSettings(View locationButton) {
        this.locationButton = locationButton;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        locationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
