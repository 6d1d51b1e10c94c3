/*
 * Connects the Monitor view to its model. Each request method subscribes to the matching model
 * Observable, registers the subscription with mRxManager, forwards onNext to the view's success
 * callback and onError to its error callback, and ignores completion. The heat map request is the
 * one exception: it forwards a response only when retCode is 0.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.presenter;

import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.HeatMapData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetLineCarflow;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetQueryData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetWorkList;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.contract.MonitorContract;

import rx.Subscriber;

public class MonitorPresenter extends MonitorContract.Presenter {

    @Override
    public void getTargetQuery(ReqTarget req) {
        // Registered with mRxManager, which holds the subscription on the presenter's behalf.
        mRxManager.add(mModel.getTargetQueryData(req).subscribe(new Subscriber<TargetQueryData.DataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view receives the raw Throwable, whether it came from the network call or
                // from the HttpResultFunc mapping.
                mView.getTargetQueryError(e);
            }

            @Override
            public void onNext(TargetQueryData.DataBean dataBean) {
                mView.getTargetQuerySuccess(dataBean);
            }
        }));
    }

    @Override
    public void getTargetWorkList(String districtIds) {
        // No retCode check here, so any parsed response, including a failed one, goes to the
        // success callback.
        mRxManager.add(mModel.getTargetWorkListData(districtIds).subscribe(new Subscriber<TargetWorkList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getTargetWorkListError(e);
            }

            @Override
            public void onNext(TargetWorkList targetWorkList) {
                mView.getTargetWorkListSuccess(targetWorkList);
            }
        }));
    }

    @Override
    public void getTargetLineCarflow(String districtIds) {
        mRxManager.add(mModel.getTargetLineCarflowData(districtIds).subscribe(new Subscriber<TargetLineCarflow>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getTargetLineCarflowError(e);
            }

            @Override
            public void onNext(TargetLineCarflow targetLineCarflow) {
                mView.getTargetLineCarflowSuccess(targetLineCarflow);
            }
        }));
    }

    @Override
    public void getHeatMap() {
        mRxManager.add(mModel.getHeatMapData().subscribe(new Subscriber<HeatMapData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getHeatMapError(e);
            }

            @Override
            public void onNext(HeatMapData heatMapData) {
                int retCode = heatMapData.getRetCode();
                // A nonzero retCode calls neither success nor error; e.g. retCode 1 leaves the
                // view with no callback at all once the stream completes.
                if (retCode == 0){
                    mView.getHeatMapSuccess(heatMapData);
                }
            }
        }));
    }

}
