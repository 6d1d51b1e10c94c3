package com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>描述：集中管理一个 Presenter 的订阅</p>
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    /**
     * Unsubscribes everything added so far. The manager stays usable afterwards.
     */
    public void clear() {
        mCompositeSubscription.clear();
    }
}
