/*
 * Builds NBAPresenterImpl for Dagger. get() returns a new presenter made with the TopNewsService
 * from serviceProvider, after the members injector has filled it. create() builds a factory from
 * the same pair.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.TopNewsService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//NBAPresenterImpl文件对应的注入代码类
public final class NBAPresenterImpl_Factory implements Factory<NBAPresenterImpl> {
    private final MembersInjector<NBAPresenterImpl> membersInjector;
    private final Provider<TopNewsService> serviceProvider;

    public NBAPresenterImpl_Factory(MembersInjector<NBAPresenterImpl> membersInjector, Provider<TopNewsService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public NBAPresenterImpl get() {
        // Construction comes before injectMembers, since injection needs the object. Each get()
        // asks the provider again.
        NBAPresenterImpl instance = new NBAPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<NBAPresenterImpl> create(MembersInjector<NBAPresenterImpl> membersInjector, Provider<TopNewsService> serviceProvider) {
        return new NBAPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
