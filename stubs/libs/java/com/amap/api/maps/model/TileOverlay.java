package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): an overlay keeps its visibility; {@link #remove()} takes it off the map's overlay list.
 */
public final class TileOverlay {

    private final List<TileOverlay> map;
    private volatile boolean visible = true;

    /** {@code map} is the list of overlays it is on. */
    public TileOverlay(List<TileOverlay> map) {
        this.map = map;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        map.remove(this);
    }
}
