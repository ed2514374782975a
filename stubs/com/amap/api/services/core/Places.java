/*
 * Part of the stand-in for the AMap search SDK (no such class in the SDK); a map renderer, location device
 * and map server are not rebuilt. The named places the search, geocode and location stand-ins answer from:
 * com/amap/api/services/places.txt on the class path, one place a line: id|name|address|latitude|longitude.
 * A line without id and point is a keyword suggestion (an input tip only, found by a POI search on its name).
 */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static List<PoiItem> places;

    private static synchronized List<PoiItem> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/com/amap/api/services/places.txt"), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\\|", -1);
                    LatLonPoint point = f[3].isEmpty() ? null
                            : new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    places.add(new PoiItem(f[0], point, f[1], f[2]));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /**
     * Places whose name contains the keyword, in the given city (its name is in the address) unless the city
     * is empty; suggestions are included only when withSuggestions is set.
     */
    public static List<PoiItem> named(String keyword, String city, boolean withSuggestions) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : all()) {
            boolean isPoi = place.getLatLonPoint() != null;
            if (place.getTitle().contains(keyword) && (isPoi || withSuggestions)
                    && (!isPoi || city == null || place.getSnippet().contains(city))) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * The place nearest to a point, or null when the file holds none.
     */
    public static PoiItem nearest(double latitude, double longitude) {
        LatLng from = new LatLng(latitude, longitude);
        PoiItem nearest = null;
        float best = Float.MAX_VALUE;
        for (PoiItem place : all()) {
            LatLonPoint p = place.getLatLonPoint();
            if (p != null) {
                float d = AMapUtils.calculateLineDistance(from, new LatLng(p.getLatitude(), p.getLongitude()));
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        return nearest;
    }
}
