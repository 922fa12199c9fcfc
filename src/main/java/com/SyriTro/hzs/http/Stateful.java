/*
 * Lets a target change its own view state when a request cannot start.
 */
package com.SyriTro.hzs.http;

/**
 * 目标具有LifeSubscription这个特性，他在订阅前会检查网络连接状态
 * 如果没有网络连接就会调用这个接口的setState(int)方法，由子类自己决定安全优雅的改变stateLayout的状态
 *
 */
public interface Stateful {
    void setState(int viewState);
}
