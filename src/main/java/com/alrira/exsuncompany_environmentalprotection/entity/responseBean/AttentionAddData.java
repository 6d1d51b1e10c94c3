package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Result of addAttention. Data is fetched by the screens but its value is not used, so any JSON
 * value is accepted.
 */
public class AttentionAddData extends BaseResponse<Object> {
}
