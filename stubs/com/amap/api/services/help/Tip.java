/*
 * Stands in for the AMap search SDK (com.amap.api.services.help.Tip); a map renderer, location device and map
 * server are not rebuilt. One input tip: a place (with POI id and point) or a keyword suggestion (without).
 */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {
    private final String poiID;
    private final LatLonPoint point;
    private final String name;
    private final String address;

    Tip(String poiID, LatLonPoint point, String name, String address) {
        this.poiID = poiID;
        this.point = point;
        this.name = name;
        this.address = address;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the id, name, address and point are parcelled, and createFromParcel reads them back
        // in this order; the SDK's Tip also has a district and an adcode, which this stub lacks.
        out.writeString(poiID);
        out.writeString(name);
        out.writeString(address);
        out.writeInt(point == null ? 0 : 1);
        if (point != null) {
            out.writeDouble(point.getLatitude());
            out.writeDouble(point.getLongitude());
        }
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            String poiID = in.readString();
            String name = in.readString();
            String address = in.readString();
            LatLonPoint point = in.readInt() == 0 ? null : new LatLonPoint(in.readDouble(), in.readDouble());
            return new Tip(poiID, point, name, address);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
