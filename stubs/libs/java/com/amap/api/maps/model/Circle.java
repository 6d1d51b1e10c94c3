package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): a circle keeps its centre, radius, colours and visibility.
 */
public final class Circle {

    private final LatLng center;
    private final int strokeColor;
    private volatile double radius;
    private volatile int fillColor;
    private volatile boolean visible = true;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
    }

    public LatLng getCenter() {
        return center;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
