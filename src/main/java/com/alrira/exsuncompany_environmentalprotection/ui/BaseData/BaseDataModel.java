/*
 * Fetches base data for one district and day from apiService and returns the unwrapped DataBean as
 * an Observable.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.BaseData;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseData;

import rx.Observable;

public class BaseDataModel implements BaseDataContract.Model {

    @Override
    public Observable<BaseData.DataBean> getBaseData(String districtId, String toDay) {
        // HttpResultFunc maps the response wrapper to its DataBean. compose then applies
        // RxSchedulers.io_main to the whole chain, including that map.
        return apiService.getBaseData(districtId, toDay)
                .map(new BaseModel.HttpResultFunc<BaseData.DataBean>())
                .compose(RxSchedulers.<BaseData.DataBean>io_main());
    }
}
