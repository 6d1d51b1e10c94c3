package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): a heat map's tile source; it keeps the points it would draw.
 */
public class HeatmapTileProvider implements TileProvider {

    private final List<LatLng> points;

    private HeatmapTileProvider(List<LatLng> points) {
        this.points = points;
    }

    public static class Builder {

        private List<LatLng> points = new ArrayList<>();

        public Builder data(Collection<LatLng> data) {
            points = new ArrayList<>(data);
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(points);
        }
    }
}
