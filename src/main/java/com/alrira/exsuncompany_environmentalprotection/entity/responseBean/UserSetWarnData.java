package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of setWarn. Only RetCode is read.
 */
public class UserSetWarnData {

    /**
     * RetCode : 0
     * RetMsg : ok
     */

    private int RetCode;

    public int getRetCode() {
        return RetCode;
    }
}
