/*
 * Declares the app's server calls for Retrofit, each path taken from GlobalUrls and resolved
 * against the base URL Api picked for its host type. Reads are GETs with query parameters; writes
 * POST a bean that Api's Gson turns into a JSON body. Most calls return RxJava Observables that
 * run when subscribed, while getToken returns a Call so TokenInterceptor can execute it
 * synchronously inside an interceptor.
 */
package com.alrira.exsuncompany_environmentalprotection.network.api;

import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqSetWarnBody;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionAddData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionCancelData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionListData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseResponse;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.HeatMapData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.LoginData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.PreWarnListData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.RefreshTokenData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetDetailData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetLineCarflow;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetListData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetQueryData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetWorkList;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.UserDefaultWarnData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.UserSetWarnData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    // ======================================== get请求

    /** 全局系统基本数据 */
    @GET(GlobalUrls.STATIC)
    Observable<StaticData> getStaticData();

    /** 上次或默认预警 */
    @GET(GlobalUrls.DEFAULT_WARN)
    Observable<UserDefaultWarnData> getDefaultWarn();

    /** 登陆获取最新token */
    @GET(GlobalUrls.GET_TOKEN)
    Call<RefreshTokenData> getToken(@Query("token") String token, @Query("timestamp") long timeStamp, @Query("sign") String sign);

    /** 获取关注列表 */
    @GET(GlobalUrls.GET_ATTENTION_LIST)
    Observable<AttentionListData> getAttention();

    /** 获取热力图点位列表 */
    @GET(GlobalUrls.GET_HEAT_MAP)
    Observable<HeatMapData> getHeatMap();

    /** 获取目标列表 */
    @POST(GlobalUrls.TARGET_LIST)
    Observable<TargetListData> getTargetList(@Body ReqTarget body);

    /** 获取登陆后初始地图数据 */
    @GET(GlobalUrls.GET_BASE_DATA)
    Observable<BaseResponse<BaseData.DataBean>> getBaseData(@Query("districtId") String districtId, @Query("time") String time);

    /** 获取登陆短信验证码 */
    @GET(GlobalUrls.GET_PHONE_CODE)
    Observable<BaseResponse<String>> getPhoneCode(@Query("phone") String phoneNumber, @Query("timestamp") long timeStamp, @Query("sign") String sign);

    /** 登陆 */
    @GET(GlobalUrls.PHONE_LOGIN)
    Observable<BaseResponse<LoginData.DataBean>> phoneLogin(@Query("phone") String phoneNumber, @Query("code") String phoneCode);

    /** 获取目标详情 */
    @GET(GlobalUrls.TARGET_DETAIL)
    Observable<TargetDetailData> getTargetDetail(@Query("target") int targetType, @Query("targetId") int targetId);

    /** 获取目标预警条数 */
    @GET(GlobalUrls.GET_PREWARN_LIST)
    Observable<PreWarnListData> getPreWarnList(@Query("target") Object target, @Query("targetId") Object targetId);

    /** 获取区域过路车流 */
    @GET(GlobalUrls.TARGET_LINE_CARFLOW)
    Observable<TargetLineCarflow> getTargetLineCarflow(@Query("districtIds") String districtIds);

    /** 获取区域工地围栏列表 */
    @GET(GlobalUrls.TARGET_WORK_LIST)
    Observable<TargetWorkList> getTargetWorkList(@Query("districtIds") String districtIds);


    //=========================================post请求

    /** 查询目标数据 */
    @POST(GlobalUrls.TARGET_QUERY)
    Observable<BaseResponse<TargetQueryData.DataBean>> getMonitorData(@Body ReqTarget body);

    /** 设置预警 */
    @POST(GlobalUrls.SET_WARN)
    Observable<UserSetWarnData> setWarn(@Body ReqSetWarnBody body);

    /** 添加关注 */
    @POST(GlobalUrls.ADD_ATTENTION)
    Observable<AttentionAddData> addAttention(@Body MarkerObject body);

    /** 取消关注 */
    @POST(GlobalUrls.ATTENTION_CANCEL)
    Observable<AttentionCancelData> cancelAttention(@Body MarkerObject markerObject);

}
