package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): the result of a reverse geocode, which the app never asks for, so it carries nothing.
 */
public class RegeocodeResult {
}
