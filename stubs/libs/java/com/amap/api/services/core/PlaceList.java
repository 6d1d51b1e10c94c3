package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): the places the stand-in searches, read once from the class-path file amap_places.txt
 * (UTF-8, one place a line: name TAB city TAB latitude TAB longitude). Not part of the real SDK.
 */
public final class PlaceList {

    private static List<String[]> places;

    private PlaceList() {
    }

    /**
     * Places whose name contains the keyword, in file order; when city is not null only those whose
     * city starts with it (e.g. "武汉" or "武汉市").
     */
    public static synchronized List<PoiItem> find(String keyword, String city) {
        if (places == null) {
            places = read();
        }
        List<PoiItem> found = new ArrayList<>();
        for (String[] place : places) {
            if (place[0].contains(keyword) && (city == null || place[1].startsWith(city))) {
                found.add(new PoiItem(place[0], new LatLonPoint(Double.parseDouble(place[2]),
                        Double.parseDouble(place[3]))));
            }
        }
        return found;
    }

    private static List<String[]> read() {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlaceList.class.getResourceAsStream("/amap_places.txt"), Charset.forName("UTF-8")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    list.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
