package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.util.List;

/**
 * Result of getHeatMap: the points of the heat map layer.
 */
public class HeatMapData extends BaseResponse<List<HeatMapData.DataBean>> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : [{"Lat":30.58,"Lng":114.27}]
     */

    public static class DataBean {
        private double Lat;
        private double Lng;

        public double getLat() {
            return Lat;
        }

        public double getLng() {
            return Lng;
        }
    }
}
