package com.alrira.exsuncompany_environmentalprotection.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * <p>描述：高德地图的小工具</p>
 */
public class AMapUtil {

    /**
     * Plain defaults for a new map: the standard map type.
     */
    public static void setUpMap(AMap aMap) {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * A search result point as a map LatLng.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
