/*
 * Declares the three roles for loading base data: the view receives a bean or an error, the model
 * returns an Observable for a district id and day, and the presenter joins them.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.BaseData;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BasePresenter;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseView;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseData;

import rx.Observable;

public interface BaseDataContract {
    //c层定义需要p层处理的外部连接的方法
    //p层的具体实现交由子P   底层做好处理
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Takes the district id and day string exactly as the activity holds them.
         */
        public abstract void getBaseData(String districtId, String toDay);
    }
    //给p层调用的，M层处理逻辑   具体实现交由M类
    interface Model extends BaseModel {
        Observable<BaseData.DataBean> getBaseData(String districtId, String toDay);
    }
    //给p层调用的，交互接口
    interface View extends BaseView {
        void getBaseDataSuccess(BaseData.DataBean dataBean);
        void getBaseDataFailed(Throwable e);
    }
}
