package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Common envelope of the server's answers. BaseModel.HttpResultFunc checks RetCode and hands on
 * Data, so the callers of getBaseData, getPhoneCode, phoneLogin and getMonitorData see only T.
 * The answers that screens read whole (AttentionListData, StaticData, ...) extend it with their
 * own Data type.
 */
public class BaseResponse<T> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : {...}
     */

    private int RetCode;
    private String RetMsg;
    private T Data;

    public int getRetCode() {
        return RetCode;
    }

    public String getRetMsg() {
        return RetMsg;
    }

    public T getData() {
        return Data;
    }
}
