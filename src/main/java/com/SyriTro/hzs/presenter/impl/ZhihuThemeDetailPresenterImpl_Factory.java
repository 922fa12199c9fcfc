/*
 * Builds ZhihuThemeDetailPresenterImpl for Dagger. get() creates a presenter from the ZhiHuService
 * that serviceProvider returns, then lets the members injector fill its injected members. create()
 * is a static shorthand for making this factory from the injector and provider.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.ZhiHuService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//ZhihuThemeDetailPresenterImpl文件对应的注入代码类
public final class ZhihuThemeDetailPresenterImpl_Factory implements Factory<ZhihuThemeDetailPresenterImpl> {
    private final MembersInjector<ZhihuThemeDetailPresenterImpl> membersInjector;
    private final Provider<ZhiHuService> serviceProvider;

    public ZhihuThemeDetailPresenterImpl_Factory(MembersInjector<ZhihuThemeDetailPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ZhihuThemeDetailPresenterImpl get() {
        // The instance exists before injection because members can only be set on an object that
        // has been created. Each get() asks the provider again and returns a new presenter.
        ZhihuThemeDetailPresenterImpl instance = new ZhihuThemeDetailPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ZhihuThemeDetailPresenterImpl> create(MembersInjector<ZhihuThemeDetailPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        return new ZhihuThemeDetailPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
