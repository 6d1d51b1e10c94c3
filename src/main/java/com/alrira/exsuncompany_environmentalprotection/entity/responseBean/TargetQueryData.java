package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Map data of getMonitorData. ApiService wraps only the nested DataBean in BaseResponse. DataBean
 * is cached whole under "target_query_data", so it and all its parts are Serializable.
 */
public class TargetQueryData {

    /**
     * CountryPoints : [{"Id":1,"Target":1,"Point":{"Lat":30.58,"Lng":114.27}}]
     * CityPoints : [...]
     * Sites : [...]
     * Unloads : [...]
     * Lines : [{"Id":1,"Carflow":120,"Points":[{"Lat":30.58,"Lng":114.27}]}]
     * Vehicles : ["鄂A12345"]
     */
    public static class DataBean implements Serializable {
        private List<CountryPointsBean> CountryPoints;   //国控
        private List<CityPointsBean> CityPoints;         //市控
        private List<SitesBean> Sites;                   //工地
        private List<UnloadsBean> Unloads;               //消纳点
        private List<LinesBean> Lines;                   //线路
        private List<String> Vehicles;                   //在线车辆

        public List<CountryPointsBean> getCountryPoints() {
            return CountryPoints;
        }

        public List<CityPointsBean> getCityPoints() {
            return CityPoints;
        }

        public List<SitesBean> getSites() {
            return Sites;
        }

        public List<UnloadsBean> getUnloads() {
            return Unloads;
        }

        public List<LinesBean> getLines() {
            return Lines;
        }

        public List<String> getVehicles() {
            return Vehicles;
        }

        /**
         * A position. The nested point classes below differ only in their names.
         */
        public static class LatLngBean implements Serializable {
            private double Lat;
            private double Lng;

            public double getLat() {
                return Lat;
            }

            public double getLng() {
                return Lng;
            }
        }

        /**
         * Id, kind and position of one marker target; the four kinds differ only in their names.
         */
        public static class PointTarget<P extends LatLngBean> implements Serializable {
            private int Id;
            private int Target;
            private P Point;

            public int getId() {
                return Id;
            }

            public int getTarget() {
                return Target;
            }

            public P getPoint() {
                return Point;
            }
        }

        public static class CountryPointsBean extends PointTarget<CountryPointsBean.CountryPoint> {
            public static class CountryPoint extends LatLngBean {
            }
        }

        public static class CityPointsBean extends PointTarget<CityPointsBean.CityPoint> {
            public static class CityPoint extends LatLngBean {
            }
        }

        public static class SitesBean extends PointTarget<SitesBean.SitePoint> {
            public static class SitePoint extends LatLngBean {
            }
        }

        public static class UnloadsBean extends PointTarget<UnloadsBean.UnloadPoint> {
            public static class UnloadPoint extends LatLngBean {
            }
        }

        public static class LinesBean implements Serializable {
            private int Id;
            private int Carflow;
            private List<PointsBean> Points;

            public int getId() {
                return Id;
            }

            public int getCarflow() {
                return Carflow;
            }

            public List<PointsBean> getPoints() {
                return Points;
            }

            public static class PointsBean extends LatLngBean {
            }
        }
    }
}
