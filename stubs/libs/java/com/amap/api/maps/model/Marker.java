package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): a marker keeps its position, icon, attached object and visibility; {@link #remove()} takes
 * it off the map's marker list.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final List<Marker> map;
    private volatile Object object;
    private volatile boolean visible = true;

    /** Takes the options' current values; {@code map} is the list of markers it is on. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        icons.add(icon);
        return icons;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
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
