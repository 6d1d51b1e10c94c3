package com.alrira.exsuncompany_environmentalprotection.utils;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.EnVirConfigFragment;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * <p>描述：高德地图的小工具</p>
 */
public class AMapUtil {

    /**
     * A new map starts in the map type stored by the layers panel (standard when none is stored).
     */
    public static void setUpMap(AMap aMap) {
        String mapType = AppApplication.getPref().get(EnVirConfigFragment.MAP_TYPE, EnVirConfigFragment.STANDARD);
        if (mapType.equals(EnVirConfigFragment.NIGHT)) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else if (mapType.equals(EnVirConfigFragment.SATELLITE)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * A search result point as a map LatLng.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
