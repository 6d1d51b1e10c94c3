package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of addAttention. Data is fetched by the screens but its value is not used, so any JSON
 * value is accepted.
 */
public class AttentionAddData {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : null
     */

    private int RetCode;
    private Object Data;

    public int getRetCode() {
        return RetCode;
    }

    public Object getData() {
        return Data;
    }
}
