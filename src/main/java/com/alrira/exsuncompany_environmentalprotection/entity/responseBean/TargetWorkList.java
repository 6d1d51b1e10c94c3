package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.util.List;

/**
 * Result of getTargetWorkList: the sites (3) and unload points (4) working today.
 */
public class TargetWorkList extends BaseResponse<List<TargetWorkList.DataBean>> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : [{"Target":3,"TargetId":12,"Point":{"Lat":30.58,"Lng":114.27}}]
     */

    public static class DataBean {
        private int Target;
        private int TargetId;
        /**
         * May be missing; such entries are skipped on the map.
         */
        private Point Point;

        public int getTarget() {
            return Target;
        }

        public int getTargetId() {
            return TargetId;
        }

        public Point getPoint() {
            return Point;
        }

        public static class Point {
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
}
