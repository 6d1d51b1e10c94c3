/*
 * Holds the relative endpoint paths that ApiService's annotations reference; as compile-time
 * constants they can appear inside @GET and @POST.
 */
package com.alrira.exsuncompany_environmentalprotection.network.api;

/**
 * Paths without a leading slash are added to the base URL's path, while GET_BASE_DATA, which
 * starts with one, resolves from the host root. TokenInterceptor matches GET_TOKEN against the end
 * of each request path to skip its expiry check.
 */
public class GlobalUrls {

    // =================================================  get请求

    /** 全局系统基本数据 */
    public static final String STATIC = "api/Static/Const";

    /** 上次或默认预警 */
    public static final String DEFAULT_WARN = "api/User/GetWarning";

    /** 登陆最新token */
    public static final String GET_TOKEN = "api/Login/GetRefreshToken";

    /** 获取关注列表 */
    public static final String GET_ATTENTION_LIST = "api/Attention/GetList";

    /** 取消关注 */
    public static final String ATTENTION_CANCEL = "api/Attention/Cancel";

    /** 获取热力图点位列表 */
    public static final String GET_HEAT_MAP = "api/Vehicle/GetOnlinePoints";

    /** 获取目标列表 */
    public static final String TARGET_LIST = "api/Target/List";

    /** 获取登陆后初始地图数据 */
    public static final String GET_BASE_DATA = "/api/target/getbasedata";

    /** 获取登陆短信验证码 */
    public static final String GET_PHONE_CODE = "api/Login/GetPhoneCode";

    /** 登陆 */
    public static final String PHONE_LOGIN = "api/Login/GetPhoneLogin";

    /** 获取目标详情 */
    public static final String TARGET_DETAIL = "api/Target/Detail";

    /** 获取目标预警条数 */
    public static final String GET_PREWARN_LIST = "api/User/GetAlarmTips";

    /** 获取区域过路车流 */
    public static final String TARGET_LINE_CARFLOW = "api/Target/GetLineCarflow";

    /** 获取区域工地围栏列表 */
    public static final String TARGET_WORK_LIST = "api/Target/GetWorkFenceList";



    // =================================================  post请求

    /** 关注 */
    public static final String ADD_ATTENTION = "api/Attention/Add";

    /** 查询目标数据 */
    public static final String TARGET_QUERY = "api/Target/Query";

    /** 设置预警 */
    public static final String SET_WARN = "api/User/SetWarning";

}
