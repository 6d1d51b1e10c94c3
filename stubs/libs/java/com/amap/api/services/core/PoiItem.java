package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): a place found by a search; its text form is the place name.
 */
public class PoiItem {

    private final String title;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, LatLonPoint latLonPoint) {
        this.title = title;
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return title;
    }
}
