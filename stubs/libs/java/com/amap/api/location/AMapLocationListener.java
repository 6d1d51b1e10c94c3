package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (a device that cannot run here): receives the location client's fixes.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
