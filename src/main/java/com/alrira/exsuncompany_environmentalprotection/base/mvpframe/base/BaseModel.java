package com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base;

import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseResponse;
import com.alrira.exsuncompany_environmentalprotection.network.api.Api;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.network.api.HostType;
import com.alrira.exsuncompany_environmentalprotection.widget.baserx.ServerException;

import rx.functions.Func1;

/**
 * <p>描述：Model 层的基类接口</p>
 * Every model reaches the server through this one shared ApiService.
 */
public interface BaseModel {

    ApiService apiService = Api.getDefault(HostType.BASE_URL);

    /**
     * Unwraps a response: RetCode 0 gives its Data, any other code throws ServerException with
     * RetMsg, which reaches the subscriber's onError unchanged.
     */
    class HttpResultFunc<T> implements Func1<BaseResponse<T>, T> {

        @Override
        public T call(BaseResponse<T> response) {
            if (response.getRetCode() != 0) {
                HttpResultFunc.<RuntimeException>throwUnchecked(new ServerException(response.getRetMsg()));
            }
            return response.getData();
        }

        /**
         * ServerException is a checked exception and call() declares none, so it is thrown
         * through this unchecked cast rather than wrapped.
         */
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void throwUnchecked(Throwable e) throws E {
            throw (E) e;
        }
    }
}
