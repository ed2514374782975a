/*
 * Stands in for the AMap map SDK (com.amap.api.maps.MapView); a map renderer, location device and map server
 * are not rebuilt. A plain view holding one AMap: it draws no map, passes touches to the AMap and carries the
 * my-location button (shown through UiSettings).
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageButton locationButton = new ImageButton(context);
        locationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        locationButton.setContentDescription("定位");
        locationButton.setVisibility(View.GONE);
        addView(locationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        map = new AMap(this, locationButton);
        locationButton.setOnClickListener(v -> map.activateLocationSource());
    }

    public AMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event) || super.onTouchEvent(event);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.deactivateLocationSource();
    }
}
