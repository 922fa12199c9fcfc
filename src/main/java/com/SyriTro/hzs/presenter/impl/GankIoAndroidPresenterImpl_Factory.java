/*
 * Builds GankIoAndroidPresenterImpl for Dagger. get() constructs a fresh presenter from the
 * GankIoService that serviceProvider supplies, then passes it through the members injector before
 * returning it. create() returns a new factory over the same two dependencies.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.GankIoService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//GankIoAndroidPresenterImpl文件对应的注入代码类
public final class GankIoAndroidPresenterImpl_Factory implements Factory<GankIoAndroidPresenterImpl> {
    private final MembersInjector<GankIoAndroidPresenterImpl> membersInjector;
    private final Provider<GankIoService> serviceProvider;

    public GankIoAndroidPresenterImpl_Factory(MembersInjector<GankIoAndroidPresenterImpl> membersInjector, Provider<GankIoService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public GankIoAndroidPresenterImpl get() {
        // The instance is created first, because the members injector needs an object to fill.
        // serviceProvider is consulted again on every get().
        GankIoAndroidPresenterImpl instance = new GankIoAndroidPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<GankIoAndroidPresenterImpl> create(MembersInjector<GankIoAndroidPresenterImpl> membersInjector, Provider<GankIoService> serviceProvider) {
        return new GankIoAndroidPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
