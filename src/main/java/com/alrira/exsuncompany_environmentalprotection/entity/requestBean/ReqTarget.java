/*
 * Request body posted by both getTargetList and getMonitorData to choose targets by place: a name,
 * districts, a radius around a coordinate and the target type codes. Gson serialises the fields by
 * name, so the nested LocationBean becomes a JSON object with Lng and Lat keys.
 */
package com.alrira.exsuncompany_environmentalprotection.entity.requestBean;

import java.io.Serializable;
import java.util.List;

public class ReqTarget implements Serializable {
    /**
     * Name : 北京市
     * DistrictId : 110000
     * Location : {"Lng":123.15221,"Lat":23.12334}
     * Targets : [40003,40002,40001,40000]
     */

    private String Name; //地址名称
    /**
     * Serialised as a JSON array under DistrictIds, although the accessors are named getDistrictId
     * and setDistrictId.
     */
    private List<Integer> DistrictIds;//区域id
    private int Radius;//半径
    /**
     * Unset object fields such as this one are sent as JSON null, while an unset Radius is sent as
     * 0.
     */
    private LocationBean Location;
    private List<Integer> Targets; //目标id(工地:40003，卸点:40002，过路:40001，预警:40000)

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<Integer> getDistrictId() {
        return DistrictIds;
    }

    public void setDistrictId(List<Integer> DistrictId) {
        this.DistrictIds = DistrictId;
    }

    public int getRadius() {
        return Radius;
    }

    public void setRadius(int Radius) {
        this.Radius = Radius;
    }

    public LocationBean getLocation() {
        return Location;
    }

    public void setLocation(LocationBean Location) {
        this.Location = Location;
    }

    public List<Integer> getTargets() {
        return Targets;
    }

    public void setTargets(List<Integer> Targets) {
        this.Targets = Targets;
    }

    /**
     * Coordinate pair; both values stay 0.0 when never set.
     */
    public static class LocationBean implements Serializable {
        /**
         * Lng : 123.15221
         * Lat : 23.12334
         */

        private double Lng; //经度
        private double Lat; //纬度

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }
    }
}
