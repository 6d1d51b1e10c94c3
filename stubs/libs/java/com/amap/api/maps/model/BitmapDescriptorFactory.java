package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): makes marker icons from resources.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
