package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): a camera change,
 * made by {@link CameraUpdateFactory} and applied by {@link AMap#moveCamera(CameraUpdate)}.
 */
public final class CameraUpdate {

    /** New camera target, or null to keep it. */
    final LatLng target;
    /** New zoom level, or NaN to keep it. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
