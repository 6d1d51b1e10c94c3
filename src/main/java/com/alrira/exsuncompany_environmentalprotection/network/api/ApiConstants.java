package com.alrira.exsuncompany_environmentalprotection.network.api;

public class ApiConstants {

    public static final String RELEASE_URL = "https://api.envservice.example/";
    public static final String TEST_URL = "http://192.168.1.236:8061/";
    public static final String LOCATION = "http://192.168.1.135:8080/";

    /**
     * Maps a HostType value to its base URL and returns "" for any other value. Each URL ends in
     * "/", which Retrofit needs to resolve relative paths. The system property api.host, when set,
     * is returned instead for every host type.
     */
    public static String getHost(int hostType) {
        String host = "";
        switch (hostType) {
            case HostType.RELEASE_URL:
                host = RELEASE_URL;
                break;
            case HostType.TEST_URL:
                host = TEST_URL;
                break;
            case HostType.LOCATION:
                host = LOCATION;
                break;
            default:
                break;
        }
        return System.getProperty("api.host", host);
    }
}
