package com.elsaria.wsmobilehosp.amb.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers for the hits of a POI search; each marker's snippet is the hit's address, which a tap on
 * the marker takes as the help address.
 */
public class PoiOverlay {

    /**
     * Space in pixels kept between the hits and the map edges by zoomToFit.
     */
    private static final int PADDING = 100;

    private AMap aMap;
    private List<PoiItem> pois;
    private List<Marker> markers = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        this.pois = pois;
    }

    public void addMarkers() {
        for (PoiItem poi : pois) {
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(toLatLng(poi.getLatLonPoint()))
                    .snippet(poi.getSnippet())));
        }
    }

    public void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Moves the camera so that every hit is in view.
     */
    public void zoomToFit() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (PoiItem poi : pois) {
            bounds.include(toLatLng(poi.getLatLonPoint()));
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
