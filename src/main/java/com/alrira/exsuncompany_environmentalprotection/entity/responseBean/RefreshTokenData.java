package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of getToken. Data is the new token that replaces the stored one.
 */
public class RefreshTokenData extends BaseResponse<String> {
}
