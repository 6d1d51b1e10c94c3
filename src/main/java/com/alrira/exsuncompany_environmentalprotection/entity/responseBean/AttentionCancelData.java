package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of cancelAttention. Only RetCode is read.
 */
public class AttentionCancelData {

    /**
     * RetCode : 0
     * RetMsg : ok
     */

    private int RetCode;

    public int getRetCode() {
        return RetCode;
    }
}
