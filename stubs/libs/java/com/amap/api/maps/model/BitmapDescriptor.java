package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): a marker icon, remembered by its drawable resource id; icons of the same resource are equal.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }
}
