package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (a device that cannot run here): one fix, or an error code (non-zero) with its info and detail.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final String locationDetail;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, String errorInfo, String locationDetail, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = locationDetail;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
