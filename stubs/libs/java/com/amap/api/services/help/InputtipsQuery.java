package com.amap.api.services.help;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): the typed keyword and the city it is typed for.
 */
public class InputtipsQuery {

    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
