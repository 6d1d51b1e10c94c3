/*
 * Maps the server's usual reply shape, a RetCode and RetMsg around a Data object, with DataBean
 * holding six counters for the map's starting view. ApiService.getBaseData is declared to return
 * BaseResponse<BaseData.DataBean>, so that call reads only the nested DataBean through the generic
 * wrapper.
 */
package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.io.Serializable;

public class BaseData implements Serializable {
    /**
     * RetCode : 0
     * RetMsg : OK
     * Data : {"TotalSites":4,"TotalUnloads":344,"TotalVehicles":1299,"CubeSites":2886,"CubeUnloads":122,"RunVehicles":2734}
     */

    private int RetCode;
    private String RetMsg;
    /**
     * Null when the reply has no Data member; Gson leaves missing fields at their defaults, so any
     * counter absent from Data reads as 0.
     */
    private DataBean Data;

    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int retCode) {
        RetCode = retCode;
    }

    public String getRetMsg() {
        return RetMsg;
    }

    public void setRetMsg(String retMsg) {
        RetMsg = retMsg;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * Gson fills these counters only when the reply's keys match the field names exactly,
     * including case, as in the sample above.
     */
    public static class DataBean implements Serializable{
        /**
         * TotalSites : 4
         * TotalUnloads : 344
         * TotalVehicles : 1299
         * CubeSites : 2886
         * CubeUnloads : 122
         * RunVehicles : 2734
         */

        private int TotalSites;
        private int TotalUnloads;
        private int TotalVehicles;
        private int CubeSites;
        private int CubeUnloads;
        private int RunVehicles;

        public int getTotalSites() {
            return TotalSites;
        }

        public void setTotalSites(int totalSites) {
            TotalSites = totalSites;
        }

        public int getTotalUnloads() {
            return TotalUnloads;
        }

        public void setTotalUnloads(int totalUnloads) {
            TotalUnloads = totalUnloads;
        }

        public int getTotalVehicles() {
            return TotalVehicles;
        }

        public void setTotalVehicles(int totalVehicles) {
            TotalVehicles = totalVehicles;
        }

        public int getCubeSites() {
            return CubeSites;
        }

        public void setCubeSites(int cubeSites) {
            CubeSites = cubeSites;
        }

        public int getCubeUnloads() {
            return CubeUnloads;
        }

        public void setCubeUnloads(int cubeUnloads) {
            CubeUnloads = cubeUnloads;
        }

        public int getRunVehicles() {
            return RunVehicles;
        }

        public void setRunVehicles(int runVehicles) {
            RunVehicles = runVehicles;
        }
    }
}
