/*
 * Carries the warning settings that ApiService.setWarn posts as its JSON body: four integer
 * maxima, a district selection and a time range. Api's Gson writes the private fields directly, so
 * their capitalised names are the JSON keys and the accessors play no part in the wire format.
 */
package com.alrira.exsuncompany_environmentalprotection.entity.requestBean;

import java.io.Serializable;

/**
 * 配置预警消息
 */

public class ReqSetWarnBody implements Serializable {

    /**
     * CountryPointMax : 0
     * CityPointMax : 0
     * SiteMax : 0
     * UnloadMax : 0
     * LineMax : 0
     * DistrictIds : ,
     * TimeRange : 0-0
     */

    private int CountryPointMax;  //全国点位热力
    private int CityPointMax;     //区域点位热力
    private int SiteMax;          //工地和预警点
    private int UnloadMax;        //卸载和预警点
    private int LineMax;          //过路和预警点
    /**
     * Sent under the key DistrictIds even though the accessors are named getDistrictId and
     * setDistrictId; left unset, it goes out as null because Api's Gson serialises nulls.
     */
    private String DistrictIds;   //区域热力
    /**
     * Kept as a plain string that nothing here checks or parses.
     */
    private String TimeRange;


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
