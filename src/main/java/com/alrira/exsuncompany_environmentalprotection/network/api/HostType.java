/*
 * Keys for ApiConstants.getHost and Api.getDefault; BASE_URL equals RELEASE_URL, 0.
 */
package com.alrira.exsuncompany_environmentalprotection.network.api;

public class HostType {

    public static final int RELEASE_URL = 0;
    public static final int TEST_URL = 1;
    public static final int LOCATION = 2;

    public static final int BASE_URL = RELEASE_URL;
}
