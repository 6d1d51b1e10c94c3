package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): a place name to locate, and its city.
 */
public class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
