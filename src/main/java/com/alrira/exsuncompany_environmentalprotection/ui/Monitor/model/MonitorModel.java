/*
 * Supplies the monitoring screen's data as RxJava Observables built on apiService, each composed
 * with the shared RxSchedulers.io_main transformer. Only the target query is unwrapped through
 * BaseModel.HttpResultFunc into its DataBean; the other three emit the raw response objects.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.model;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.HeatMapData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetLineCarflow;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetQueryData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetWorkList;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.contract.MonitorContract;

import rx.Observable;

public class MonitorModel implements MonitorContract.Model {


    @Override
    public Observable<TargetQueryData.DataBean> getTargetQueryData(ReqTarget req) {
        // HttpResultFunc maps the wrapped response to its DataBean, so subscribers see only the
        // payload, and anything it throws reaches onError.
        return apiService.getMonitorData(req)
                .map(new BaseModel.HttpResultFunc<TargetQueryData.DataBean>())
                .compose(RxSchedulers.<TargetQueryData.DataBean>io_main());
    }

    @Override
    public Observable<TargetWorkList> getTargetWorkListData(String districtIds) {
        return apiService.getTargetWorkList(districtIds)
                .compose(RxSchedulers.<TargetWorkList>io_main());
    }

    @Override
    public Observable<TargetLineCarflow> getTargetLineCarflowData(String districtIds) {
        return apiService.getTargetLineCarflow(districtIds)
                .compose(RxSchedulers.<TargetLineCarflow>io_main());
    }

    /**
     * Takes no filter and applies no unwrapping, so the presenter checks retCode itself.
     */
    @Override
    public Observable<HeatMapData> getHeatMapData() {
        return apiService.getHeatMap()
                .compose(RxSchedulers.<HeatMapData>io_main());
    }
}
