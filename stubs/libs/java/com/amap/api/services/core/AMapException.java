package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): the result code of a successful search.
 */
public class AMapException {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
