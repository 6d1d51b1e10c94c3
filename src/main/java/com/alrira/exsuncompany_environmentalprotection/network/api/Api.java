/*
 * Builds and caches, per host type, an OkHttp client and Retrofit ApiService. Each request first
 * gets a Content-Type header and the stored token in access_token; TokenInterceptor then reads the
 * JSON reply and, on RetCode 4, fetches a new token synchronously through the same ApiService,
 * saves it and repeats the request once. Replies are logged in full and cached on disk. The
 * preference key token is the state shared by the header interceptor, the refresh code and the
 * retries.
 */
package com.alrira.exsuncompany_environmentalprotection.network.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.RefreshTokenData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TokenExpiredData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.yuyh.library.utils.DateUtils;
import com.yuyh.library.utils.data.safe.MD5;
import com.yuyh.library.utils.log.LogUtils;
import com.yuyh.library.utils.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * 读取超时  毫秒
     */
    public static final int READ_TIME_OUT = 20000;

    /**
     * 连接超时  毫秒
     */
    public static final int CONNECT_TIME_OUT = 7676;

    /**
     * One Api per host type, keyed by the HostType int; getDefault fills it lazily and nothing
     * removes entries, so each host keeps one client.
     */
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(0);

    public Retrofit retrofit;
    public ApiService apiService;

    private final OkHttpClient okHttpClient;

    /**
     * Header name carrying the token; the refresh paths set it with header(), which replaces the
     * old value instead of adding a second one.
     */
    private static final String AUTHORIZATION = "access_token";

    private Api(int hostType) {
        final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Disk cache of 1024 * 1024 * 100 = 104,857,600 bytes in a cache subfolder of the app
        // cache directory.
        File cacheFile = new File(AppApplication.getAppContext().getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        //在请求头中添加Token的拦截器
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read on every request, so a token saved by the refresh code applies to later
                // calls; with no stored token the header is still added, with an empty value.
                final String token = AppApplication.getPref().get("token", "");
                Log.e("Api", "intercept(Api.java:111) token present : " + !TextUtils.isEmpty(token));
                Request realRequest = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader(AUTHORIZATION, token)
                        .build();
                return chain.proceed(realRequest);
            }
        };
        // Interceptors run in the order added: the header one sets access_token before
        // TokenInterceptor sees the reply, and the logger runs inside both, so it logs each
        // attempt, including retries and the refresh call.
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(logInterceptor)
                .cache(cache)
                .build();


        // This Gson converts both request bodies and replies; serializeNulls makes unset object
        // fields of request beans go out as JSON null instead of being left out.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // ApiConstants.getHost returns an empty string for an unknown host type, which Retrofit
        // rejects as a base URL when building.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ApiConstants.getHost(hostType))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Returns the cached ApiService for hostType, building the Api on first use; calling
     * getDefault(HostType.RELEASE_URL) twice gives the same instance.
     */
    public static ApiService getDefault(int hostType) {
        Api retrofitManager = sRetrofitManager.get(hostType);
        if (retrofitManager == null) {
            retrofitManager = new Api(hostType);
            sRetrofitManager.put(hostType, retrofitManager);
        }
        return retrofitManager.apiService;
    }

    /**
     * 洗牌TOKEN
     */
    public class TokenInterceptor implements Interceptor {
        /**
         * Detects an expired token from the response body, fetches a new one synchronously and
         * repeats the request once. The repeated response is returned without being checked again;
         * if no new token is got, the first response is returned.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            Response response = chain.proceed(request);

            LogUtils.e("response.code=" + response.code());

            // Expiry is signalled by RetCode 4 in the JSON body, not by the HTTP status. The
            // refresh call itself passes through here too; its answer goes back to getNewToken.
            if (!request.url().encodedPath().endsWith(GlobalUrls.GET_TOKEN) && isTokenExpired(response)) {
                LogUtils.e("静默自动刷新Token,然后重新请求数据");
                String newToken = getNewToken();
                if (newToken == null) {
                    // The refresh failed: the expired answer goes to the caller as it came.
                    return response;
                }
                // Saved before the retry so the header interceptor reads the new token for every
                // later request.
                AppApplication.getPref().put("token", newToken);


                // Built from the request as seen here, which already carries the old access_token;
                // header() overwrites that value.
                Request newRequest = chain.request()
                        .newBuilder()
                        .header(AUTHORIZATION, newToken)
                        .build();

                //确保连接已关闭
                response.body().close();
                return chain.proceed(newRequest);
            }
            return response;
        }

        /**
         * 根据Response，判断Token是否失效
         */
        private boolean isTokenExpired(Response response) {
            // Reads a copy of the body, so the reply stays readable by the caller. An empty body
            // parses to null and non-JSON throws JsonParseException; both, like a read failure,
            // count as not expired.
            try {
                String errorMessage = getBodyString(response);
                LogUtils.e(errorMessage);
                TokenExpiredData errorMsg = new Gson().fromJson(errorMessage, TokenExpiredData.class);
                if (errorMsg != null && errorMsg.getRetCode() == 4) {
                    LogUtils.e("time:" + DateUtils.getTime(System.currentTimeMillis()));
                    return true;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Buffers the whole body inside the response's source and decodes a clone of that buffer,
         * so the original bytes stay unread for later consumers. The charset comes from
         * Content-Type, e.g. charset=GBK gives GBK, with UTF-8 when none is given.
         */
        public String getBodyString(Response response) throws IOException {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            return buffer.clone().readString(charset);
        }

        /**
         * Calls GET_TOKEN synchronously through the same client, so that request passes through
         * these interceptors too. Returns null if the call fails or answers no token.
         */
        private String getNewToken() {
            long timeStamp = System.currentTimeMillis() / 1000L;
            String token = AppApplication.getPref().get("token", "");
            // The sign is the upper-case MD5 hex of a string joining a fixed key, the current
            // token and the timestamp in seconds; token and timestamp are also sent as plain query
            // parameters.
            String rowSign = "k=YOUR_SIGN_KEY&t=" + token + "&ts=" + timeStamp;
            String sign = MD5.md5ToString(rowSign).toUpperCase();
            Call<RefreshTokenData> call = apiService.getToken(token, timeStamp, sign);

            String refreshToken = null;
            try {
                // Runs synchronously on the thread of the intercepted call; body() is null for a
                // non-2xx reply, and only RetCode 0 yields a token.
                RefreshTokenData body = call.execute().body();
                if (body != null && body.getRetCode() == 0) {
                    refreshToken = body.getData();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            return refreshToken;
        }
    }

    /**
     * 洗牌TOKEN
     */
    public class TokenAuthenticator implements Authenticator {

        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            String newToken = getNewToken();
            if (newToken == null) {
                // No new token: null tells OkHttp not to repeat the request.
                return null;
            }
            AppApplication.getPref().put("token", newToken);
            return response.request()
                    .newBuilder()
                    .header(AUTHORIZATION, newToken)
                    .build();
        }

        /**
         * Same signed GET_TOKEN call as TokenInterceptor.getNewToken, but it does not check
         * RetCode and lets an IOException escape from authenticate.
         */
        private String getNewToken() throws IOException {
            long timeStamp = System.currentTimeMillis() / 1000L;
            String token = AppApplication.getPref().get("token", "");
            String rowSign = "k=YOUR_SIGN_KEY&t=" + token + "&ts=" + timeStamp;
            String sign = MD5.md5ToString(rowSign).toUpperCase();
            Call<RefreshTokenData> call = apiService.getToken(token, timeStamp, sign);
            RefreshTokenData body = call.execute().body();
            return body == null ? null : body.getData();
        }
    }

    /**
     * 响应缓存
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            if (!NetworkUtils.isConnected(AppApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response;
            try {
                Response originalResponse = chain.proceed(request);
                response = NetworkUtils.isConnected(AppApplication.getAppContext())
                        ? originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build()
                        : originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the request is sent once more; an exception from this second
                // attempt goes to the caller.
                response = chain.proceed(request);
            }
            return response;
        }
    };


    /**
     * 60 * 60 * 24 * 2 = 172,800 seconds, two days.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;

    /**
     * Online gives max-age=0, so cached replies are stale at once; offline gives only-if-cached,
     * max-stale=172800, letting a reply up to two days stale come from the cache.
     */
    @NonNull
    public static String getCacheControl() {
        return NetworkUtils.isConnected(AppApplication.getAppContext())
                ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }
}
