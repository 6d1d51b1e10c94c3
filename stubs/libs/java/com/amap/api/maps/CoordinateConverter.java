package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): with no map datum to
 * convert into, {@link #convert()} passes the coordinate through unchanged.
 */
public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private LatLng latLng;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public LatLng convert() {
        return latLng;
    }
}
