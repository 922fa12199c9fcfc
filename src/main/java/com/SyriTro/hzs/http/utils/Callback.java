package com.SyriTro.hzs.http.utils;

import com.SyriTro.hzs.http.Stateful;

import rx.Subscriber;

/**
 * Subscriber of one request: tells the target's state (4 shown, 3 failed) and hands the answer on.
 */
public abstract class Callback<T> extends Subscriber<T> {
    private Stateful target;

    public void setTarget(Stateful target) {
        this.target = target;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (target != null) {
            target.setState(3);
        }
    }

    @Override
    public void onNext(T data) {
        if (target != null) {
            target.setState(4);
        }
        onResponse(data);
    }

    public abstract void onResponse(T data);
}
