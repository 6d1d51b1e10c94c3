/*
 * Holds two constants used across the app: a StaticData answer kept as a JSON string, and the
 * map's fallback position. staticJson uses the same RetCode/RetMsg/Data envelope with RetCode 0,
 * so it parses exactly like a server answer. Its Sections list has five ascending limits, the
 * fewest StaticData allows. Its Targets ids 1 to 5 are the same type numbers that MarkerObject
 * uses.
 */
package com.alrira.exsuncompany_environmentalprotection.config;

import com.amap.api.maps.model.LatLng;

/**
 * 本地常量
 */
public class Constants {

    /**
     * A StaticData response shipped with the app, read when nothing is cached yet. Mirrors the
     * server's static data: the first district is the whole city with id "0".
     */
    public static String staticJson = "{\"RetCode\":0,\"RetMsg\":\"ok\",\"Data\":{"
            + "\"Districts\":["
            + "{\"Id\":\"0\",\"Name\":\"武汉市\"},"
            + "{\"Id\":\"1\",\"Name\":\"江岸区\"},"
            + "{\"Id\":\"2\",\"Name\":\"江汉区\"},"
            + "{\"Id\":\"3\",\"Name\":\"硚口区\"},"
            + "{\"Id\":\"4\",\"Name\":\"汉阳区\"},"
            + "{\"Id\":\"5\",\"Name\":\"武昌区\"},"
            + "{\"Id\":\"6\",\"Name\":\"青山区\"},"
            + "{\"Id\":\"7\",\"Name\":\"洪山区\"},"
            + "{\"Id\":\"8\",\"Name\":\"东西湖区\"},"
            + "{\"Id\":\"9\",\"Name\":\"汉南区\"},"
            + "{\"Id\":\"10\",\"Name\":\"蔡甸区\"},"
            + "{\"Id\":\"11\",\"Name\":\"江夏区\"},"
            + "{\"Id\":\"12\",\"Name\":\"黄陂区\"},"
            + "{\"Id\":\"13\",\"Name\":\"新洲区\"}],"
            + "\"Targets\":["
            + "{\"Id\":\"1\",\"Name\":\"国控点\"},"
            + "{\"Id\":\"2\",\"Name\":\"市控点\"},"
            + "{\"Id\":\"3\",\"Name\":\"工地\"},"
            + "{\"Id\":\"4\",\"Name\":\"消纳点\"},"
            + "{\"Id\":\"5\",\"Name\":\"线路\"}],"
            + "\"Sections\":[50,100,150,200,300],"
            + "\"Keywords\":{\"K1\":\"运营车次数\",\"K2\":\"运营车辆数\"}}}";

    /**
     * 武汉市中心，定位失败时地图的默认位置
     */
    public static class WuHanLocation {
        /**
         * Created once, when WuHanLocation is first loaded; LatLng takes latitude first, then
         * longitude.
         */
        public static LatLng latLng = new LatLng(30.56026164846333, 114.29845734868167);
    }
}
