package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of setWarn. Only RetCode is read.
 */
public class UserSetWarnData extends BaseResponse<Object> {
}
