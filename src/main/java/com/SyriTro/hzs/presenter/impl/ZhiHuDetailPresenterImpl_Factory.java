/*
 * Builds ZhiHuDetailPresenterImpl for Dagger. Each get() creates a presenter with the ZhiHuService
 * from serviceProvider, then lets the members injector complete it. create() builds a factory from
 * the injector and provider.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.ZhiHuService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//ZhiHuDetailPresenterImpl文件对应的注入代码类
public final class ZhiHuDetailPresenterImpl_Factory implements Factory<ZhiHuDetailPresenterImpl> {
    private final MembersInjector<ZhiHuDetailPresenterImpl> membersInjector;
    private final Provider<ZhiHuService> serviceProvider;

    public ZhiHuDetailPresenterImpl_Factory(MembersInjector<ZhiHuDetailPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ZhiHuDetailPresenterImpl get() {
        // The constructor runs first because injectMembers can only fill an instance that already
        // exists. No instance is kept between calls.
        ZhiHuDetailPresenterImpl instance = new ZhiHuDetailPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ZhiHuDetailPresenterImpl> create(MembersInjector<ZhiHuDetailPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        return new ZhiHuDetailPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
