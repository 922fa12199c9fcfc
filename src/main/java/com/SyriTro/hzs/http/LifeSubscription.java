/*
 * Lets a caller hand an Rx subscription to an owner that keeps it.
 */
package com.SyriTro.hzs.http;

import rx.Subscription;

/**
 * 只要是继承了LifeSubscription，他的子类就可以直接使用订阅关系
 *
 */
public interface LifeSubscription {
    void bindSubscription(Subscription subscription);
}
