/*
 * Builds ZhiHuPresenterImpl for Dagger. get() returns a new presenter whose constructor gets a
 * ZhiHuService from serviceProvider, after the members injector has run on it. create() pairs both
 * into a new factory.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.ZhiHuService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//ZhiHuPresenterImpl文件对应的注入代码类
public final class ZhiHuPresenterImpl_Factory implements Factory<ZhiHuPresenterImpl> {
    private final MembersInjector<ZhiHuPresenterImpl> membersInjector;
    private final Provider<ZhiHuService> serviceProvider;

    public ZhiHuPresenterImpl_Factory(MembersInjector<ZhiHuPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ZhiHuPresenterImpl get() {
        // The instance comes first, then injection. Because every get() builds a new presenter,
        // each one starts with its own date unset.
        ZhiHuPresenterImpl instance = new ZhiHuPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ZhiHuPresenterImpl> create(MembersInjector<ZhiHuPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        return new ZhiHuPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
