/*
 * Parses the reply of ApiService.getDefaultWarn, the last saved or default warning settings. Its
 * DataBean has the same seven fields and JSON keys as ReqSetWarnBody, so values read here can be
 * copied one by one into a setWarn request. Gson fills fields by name, and any key absent from the
 * reply leaves its field at the Java default.
 */
package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.io.Serializable;

public class UserDefaultWarnData {


    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : {"CountryPointMax":20,"CityPointMax":10,"SiteMax":10000,"UnloadMax":10000,"LineMax":10000,"DistrictIds":"","TimeRange":"0:0-23:59"}
     */

    private int RetCode;
    private String RetMsg;
    /**
     * Null when the reply carries no Data object; reading settings through it then throws a
     * NullPointerException.
     */
    private DataBean Data;

    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int RetCode) {
        this.RetCode = RetCode;
    }

    public String getRetMsg() {
        return RetMsg;
    }

    public void setRetMsg(String RetMsg) {
        this.RetMsg = RetMsg;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * This holder implements Serializable on its own, so it can be passed on by Java serialization
     * without the envelope.
     */
    public static class DataBean implements Serializable {
        /**
         * CountryPointMax : 20
         * CityPointMax : 10
         * SiteMax : 10000
         * UnloadMax : 10000
         * LineMax : 10000
         * DistrictIds :
         * TimeRange : 0:0-23:59
         */

        private int CountryPointMax;   // 全国点位热力
        private int CityPointMax;      // 区域点位热力
        private int SiteMax;           // 工地和预警点
        private int UnloadMax;         // 卸载和预警点
        private int LineMax;           // 过路和预警点
        /**
         * Filled from the JSON key DistrictIds; the sample shows an empty string, and the
         * accessors are named getDistrictId and setDistrictId.
         */
        private String DistrictIds;    // 区域热力
        /**
         * Stored as the server sends it, for example 0:0-23:59 in the sample; nothing in this
         * class splits or validates it.
         */
        private String TimeRange;      // 时间：粒度


        public int getCountryPointMax() {
            return CountryPointMax;
        }

        public void setCountryPointMax(int CountryPointMax) {
            this.CountryPointMax = CountryPointMax;
        }

        public int getCityPointMax() {
            return CityPointMax;
        }

        public void setCityPointMax(int CityPointMax) {
            this.CityPointMax = CityPointMax;
        }

        public int getSiteMax() {
            return SiteMax;
        }

        public void setSiteMax(int SiteMax) {
            this.SiteMax = SiteMax;
        }

        public int getUnloadMax() {
            return UnloadMax;
        }

        public void setUnloadMax(int UnloadMax) {
            this.UnloadMax = UnloadMax;
        }

        public int getLineMax() {
            return LineMax;
        }

        public void setLineMax(int LineMax) {
            this.LineMax = LineMax;
        }

        public String getDistrictId() {
            return DistrictIds;
        }

        public void setDistrictId(String DistrictId) {
            this.DistrictIds = DistrictId;
        }

        public String getTimeRange() {
            return TimeRange;
        }

        public void setTimeRange(String TimeRange) {
            this.TimeRange = TimeRange;
        }
    }
}
