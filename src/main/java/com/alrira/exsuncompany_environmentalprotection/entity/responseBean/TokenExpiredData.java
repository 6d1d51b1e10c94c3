package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Any response body read again by the token interceptor. Only RetCode is looked at: 4 means the
 * token has expired.
 */
public class TokenExpiredData {

    /**
     * RetCode : 4
     */

    private int RetCode;

    public int getRetCode() {
        return RetCode;
    }
}
