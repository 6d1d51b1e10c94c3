package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): the addresses found for a geocode query.
 */
public class GeocodeResult {

    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
