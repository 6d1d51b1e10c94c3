package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of getToken. Data is the new token that replaces the stored one.
 */
public class RefreshTokenData {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : 新的token
     */

    private String Data;

    public String getData() {
        return Data;
    }
}
