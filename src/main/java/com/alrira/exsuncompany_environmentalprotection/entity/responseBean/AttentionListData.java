/*
 * Gson fills these fields by their exact capitalised names, so renaming one stops it from being
 * read; there are no setters, so parsing is the only way values get in.
 */
package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.util.List;

/**
 * Result of getAttention: the targets the user follows.
 */
public class AttentionListData extends BaseResponse<List<AttentionListData.DataBean>> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : [{"Target":1,"TargetId":1,"Name":"...","Address":"...","Alarm":false}]
     */

    public static class DataBean {
        /**
         * Target type numbered as in MarkerObject (1 to 5); together with TargetId it forms the
         * pair that cancelAttention sends.
         */
        private int Target;
        private int TargetId;
        private String Name;
        private String Address;
        private boolean Alarm;

        public int getTarget() {
            return Target;
        }

        public int getTargetId() {
            return TargetId;
        }

        public String getName() {
            return Name;
        }

        public String getAddress() {
            return Address;
        }

        public boolean isAlarm() {
            return Alarm;
        }
    }
}
