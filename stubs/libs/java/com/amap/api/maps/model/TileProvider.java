package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): something that would supply map tiles; nothing asks it for tiles here.
 */
public interface TileProvider {
}
