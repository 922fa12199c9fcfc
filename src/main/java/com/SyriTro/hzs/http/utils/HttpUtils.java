/*
 * Starts an Rx request for a subscription owner. It checks connectivity first. Only when connected
 * does it subscribe on an IO thread, deliver on the Android main thread, and hand the subscription
 * to the owner to keep.
 */
package com.SyriTro.hzs.http.utils;

import com.SyriTro.hzs.http.LifeSubscription;
import com.SyriTro.hzs.http.Stateful;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpUtils {
    public static <T> void invoke(LifeSubscription target, Observable<T> observable,
                                  Callback<T> callback) {
        Stateful stateful = null;
        if (target instanceof Stateful) {
            stateful = (Stateful) target;
            // The callback gets the target before the connectivity check, so it is set even when
            // the request never starts.
            callback.setTarget(stateful);
        }
        // When offline, nothing is subscribed and the callback never runs. A Stateful target is
        // set to state 2 and the method returns.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接已断开");
            if (stateful != null) {
                // 2: network error state
                stateful.setState(2);
            }
            return;
        }
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
        target.bindSubscription(subscription);
    }
}
