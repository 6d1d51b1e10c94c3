package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.util.List;

/**
 * Result of getPreWarnList: warning messages, all of them or those of one target.
 */
public class PreWarnListData extends BaseResponse<List<PreWarnListData.DataBean>> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : [{"Target":3,"TargetId":12,"Name":"...","CreateTime":"2018-01-01 10:30","SettingValue":100,"AlarmValue":126}]
     */

    public static class DataBean {
        private int Target;
        private int TargetId;
        private String Name;
        private String CreateTime;   //创建时间
        private int SettingValue;    //设置的预警值
        private int AlarmValue;      //报警值

        public int getTarget() {
            return Target;
        }

        public int getTargetId() {
            return TargetId;
        }

        public String getName() {
            return Name;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getSettingValue() {
            return SettingValue;
        }

        public int getAlarmValue() {
            return AlarmValue;
        }
    }
}
