/*
 * Declares the MVP contract for the monitoring screen: a Presenter subclass takes a request, asks
 * its Model for an rx Observable of the matching data, and reports the outcome to the View through
 * a paired success or error callback. Four data sets flow this way: target query, target work
 * list, heat map and target line car flow. Two of them are filtered by a districtIds string, and
 * the heat map takes no argument.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.contract;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BasePresenter;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseView;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.HeatMapData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetLineCarflow;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetQueryData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.TargetWorkList;

import rx.Observable;

public interface MonitorContract {
    /**
     * Callbacks come in Success/Error pairs, one pair for each Model query.
     */
    interface View extends BaseView {
        void getTargetQuerySuccess(TargetQueryData.DataBean data);

        void getTargetQueryError(Throwable t);

        void getTargetWorkListSuccess(TargetWorkList data);

        void getTargetWorkListError(Throwable t);

        void getHeatMapSuccess(HeatMapData data);

        void getHeatMapError(Throwable t);

        void getTargetLineCarflowSuccess(TargetLineCarflow data);

        void getTargetLineCarflowError(Throwable t);

    }

    interface Model extends BaseModel {
        Observable<TargetQueryData.DataBean> getTargetQueryData(ReqTarget req);

        Observable<TargetWorkList> getTargetWorkListData(String districtIds);

        Observable<HeatMapData> getHeatMapData();

        Observable<TargetLineCarflow> getTargetLineCarflowData(String districtIds);
    }

    /**
     * Binds the Model and View types to BasePresenter; each abstract method is the entry point for
     * the Model query of the same name.
     */
    abstract class Presenter extends BasePresenter<MonitorContract.Model, MonitorContract.View> {
        public abstract void getTargetQuery(ReqTarget req);
        public abstract void getTargetWorkList(String districtIds);
        public abstract void getHeatMap() ;
        public abstract void getTargetLineCarflow(String districtIds) ;
    }
}
