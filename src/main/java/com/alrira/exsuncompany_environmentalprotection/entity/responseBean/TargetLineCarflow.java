package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.util.List;

/**
 * Result of getTargetLineCarflow: today's carflow of each line, which picks the line's colour.
 */
public class TargetLineCarflow extends BaseResponse<List<TargetLineCarflow.DataBean>> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : [{"TargetId":1,"Carflow":120}]
     */

    public static class DataBean {
        private int TargetId;   //线路id
        private int Carflow;    //车流量

        public int getTargetId() {
            return TargetId;
        }

        public int getCarflow() {
            return Carflow;
        }
    }
}
