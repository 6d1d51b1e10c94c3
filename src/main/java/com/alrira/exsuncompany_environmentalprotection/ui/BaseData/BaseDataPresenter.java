/*
 * Subscribes to the model's base-data Observable and forwards each emitted bean, or the error, to
 * the view.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.BaseData;

import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseData;

import rx.Subscriber;

public class BaseDataPresenter extends BaseDataContract.Presenter {
    @Override
    public void getBaseData(String distirctId, String toDay) {
        // The subscription is added to mRxManager. onCompleted does nothing because onNext has
        // already delivered the result.
        mRxManager.add(mModel.getBaseData(distirctId, toDay).subscribe(new Subscriber<BaseData.DataBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.getBaseDataFailed(e);
            }

            @Override
            public void onNext(BaseData.DataBean dataBean) {
                mView.getBaseDataSuccess(dataBean);
            }
        }));
    }

}
