package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of cancelAttention. Only RetCode is read.
 */
public class AttentionCancelData extends BaseResponse<Object> {
}
