/*
 * Models the Data object of the target detail response, which BaseResponse wraps as its type
 * parameter. It holds one target's identity, its follow and alarm flags, and today's traffic and
 * air figures, plus the nearest control point and today's warning as nested objects. Every field
 * is private with a getter and no setter, so nothing in this class changes a value. A field that
 * is never filled keeps Java's default (0, false or null).
 */
package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of getTargetDetail: today's figures of one target.
 */
public class TargetDetailData extends BaseResponse<TargetDetailData.DataBean> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : {"Id":12,"Target":3,"Name":"...","Address":"...","Isfollow":false,"IsAlarm":true,"Carflow":126,"CarflowRank":2,"Cube":340,"VehicleCount":18,"UnearthVehicles":11,"UnloadVehicles":0,"SiteCount":0,"PM25":56,"PM10":88,"AQI":76,"ControlPoint":{"Id":2,"Target":1,"Name":"...","PM25":56,"PM10":88,"AQI":76},"AlarmTip":{"CreateTime":"10:30","AlarmValue":126,"SettingValue":100}}
     */

    public static class DataBean {
        /**
         * Field names match the sample's keys letter for letter, capitals included, so keep them
         * identical to the response keys. Target is a kind code, the same numbering the
         * ControlPoint note uses (3, 4, 5).
         */
        private int Id;
        private int Target;
        private String Name;
        private String Address;
        private boolean Isfollow;        //是否已关注
        private boolean IsAlarm;         //是否告警
        private int Carflow;             //车流量（车次）
        private int CarflowRank;         //车流量排名
        private int Cube;                //出土方量
        private int VehicleCount;        //车辆数
        private int UnearthVehicles;     //出土车辆
        private int UnloadVehicles;      //消纳车辆
        private int SiteCount;           //工地数（国控、市控）
        /**
         * The three air readings are ints, so they hold whole values only; the sample gives 56, 88
         * and 76.
         */
        private int PM25;
        private int PM10;
        private int AQI;
        /**
         * The nearest control point; sent for sites, unload points and lines (3, 4, 5).
         */
        private ControlPointBean ControlPoint;
        /**
         * Today's warning; null when there is none.
         */
        private AlarmTipBean AlarmTip;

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

        /**
         * Boolean getters take the form is plus the field name, which gives isIsfollow and
         * isIsAlarm.
         */
        public boolean isIsfollow() {
            return Isfollow;
        }

        public boolean isIsAlarm() {
            return IsAlarm;
        }

        public int getCarflow() {
            return Carflow;
        }

        public int getCarflowRank() {
            return CarflowRank;
        }

        public int getCube() {
            return Cube;
        }

        public int getVehicleCount() {
            return VehicleCount;
        }

        public int getUnearthVehicles() {
            return UnearthVehicles;
        }

        public int getUnloadVehicles() {
            return UnloadVehicles;
        }

        public int getSiteCount() {
            return SiteCount;
        }

        public int getPM25() {
            return PM25;
        }

        public int getPM10() {
            return PM10;
        }

        public int getAQI() {
            return AQI;
        }

        /**
         * Holds null whenever the field was never filled. Per the field note, that happens for
         * kinds outside 3, 4 and 5, so test for null before reading the readings.
         */
        public ControlPointBean getControlPoint() {
            return ControlPoint;
        }

        public AlarmTipBean getAlarmTip() {
            return AlarmTip;
        }

        /**
         * Carries the same air fields as the outer bean, here for the control point; in the sample
         * its values equal the target's (56, 88, 76).
         */
        public static class ControlPointBean {
            private int Id;
            private int Target;
            private String Name;
            private int PM25;
            private int PM10;
            private int AQI;

            public int getId() {
                return Id;
            }

            public int getTarget() {
                return Target;
            }

            public String getName() {
                return Name;
            }

            public int getPM25() {
                return PM25;
            }

            public int getPM10() {
                return PM10;
            }

            public int getAQI() {
                return AQI;
            }
        }

        /**
         * In the sample, AlarmValue 126 equals Carflow and is above SettingValue 100. CreateTime
         * is a clock-time string such as 10:30, not a parsed date.
         */
        public static class AlarmTipBean {
            private String CreateTime;
            private int AlarmValue;
            private int SettingValue;

            public String getCreateTime() {
                return CreateTime;
            }

            public int getAlarmValue() {
                return AlarmValue;
            }

            public int getSettingValue() {
                return SettingValue;
            }
        }
    }
}
