package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.util.List;

/**
 * Result of getTargetList: the targets of the chosen districts and types, with the distance from
 * the request's Location.
 */
public class TargetListData extends BaseResponse<List<TargetListData.DataBean>> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : [{"Id":1,"Target":1,"Name":"...","Address":"...","Distance":1530,"Isfollow":false,"Alarm":false}]
     */

    public static class DataBean {
        private int Id;
        private int Target;
        private String Name;
        private String Address;
        private int Distance;    //距离，单位米（整数）
        private boolean Isfollow;   //是否已关注
        private boolean Alarm;      //是否告警

        public int getId() {
            return Id;
        }

        public int getTarget() {
            return Target;
        }

        public String getName() {
            return Name;
        }

        public String getAddress() {
            return Address;
        }

        public int getDistance() {
            return Distance;
        }

        public boolean isIsfollow() {
            return Isfollow;
        }

        public void setIsfollow(boolean Isfollow) {
            this.Isfollow = Isfollow;
        }

        public boolean isAlarm() {
            return Alarm;
        }
    }
}
