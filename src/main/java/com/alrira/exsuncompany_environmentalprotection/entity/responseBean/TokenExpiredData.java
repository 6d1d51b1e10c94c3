package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Any response body read again by the token interceptor. Only RetCode is looked at: 4 means the
 * token has expired.
 */
public class TokenExpiredData extends BaseResponse<Object> {
}
