package com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base;

import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxManager;

/**
 * <p>描述：Presenter 的基类</p>
 * The activity creates model and presenter, then hands both over with setVM in initPresenter.
 * Subscriptions go to mRxManager, which the activity clears when it is destroyed.
 */
public abstract class BasePresenter<M, V> {

    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
    }
}
