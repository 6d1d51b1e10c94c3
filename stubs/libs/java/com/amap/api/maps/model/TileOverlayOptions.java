package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): the tile source of an overlay to add.
 */
public final class TileOverlayOptions {

    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
