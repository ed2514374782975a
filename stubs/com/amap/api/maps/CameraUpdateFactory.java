/*
 * Stands in for the AMap map SDK (com.amap.api.maps.CameraUpdateFactory); a map renderer, location device
 * and map server are not rebuilt.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Only the stored camera's tilt changes; nothing is drawn, so the view does not tilt as the
     * SDK's map does, and AMap's tap and drag hit-testing ignores tilt.
     */
    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, current.zoom, tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the box and takes the largest zoom that shows it inside the view less the padding (in
     * pixels); before the view has a size only the centre changes.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = AMap.worldX(bounds.southwest.longitude);
                double east = AMap.worldX(bounds.northeast.longitude);
                double north = AMap.worldY(bounds.northeast.latitude);
                double south = AMap.worldY(bounds.southwest.latitude);
                LatLng center = new LatLng(AMap.latitudeAt((north + south) / 2),
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                float zoom = current.zoom;
                if (width > 2 * padding && height > 2 * padding) {
                    double scale = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north));
                    zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale / AMap.TILE_SIZE) / Math.log(2)));
                }
                return new CameraPosition(center, zoom, current.tilt, current.bearing);
            }
        };
    }
}
