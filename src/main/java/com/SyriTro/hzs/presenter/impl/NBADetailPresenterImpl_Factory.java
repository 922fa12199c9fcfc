/*
 * Builds NBADetailPresenterImpl for Dagger. Each get() makes a new presenter from a TopNewsService
 * taken from the provider, then applies the members injector. create() wraps both dependencies in
 * a new factory.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.TopNewsService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//NBADetailPresenterImpl文件对应的注入代码类
public final class NBADetailPresenterImpl_Factory implements Factory<NBADetailPresenterImpl> {
    private final MembersInjector<NBADetailPresenterImpl> membersInjector;
    private final Provider<TopNewsService> serviceProvider;

    public NBADetailPresenterImpl_Factory(MembersInjector<NBADetailPresenterImpl> membersInjector, Provider<TopNewsService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public NBADetailPresenterImpl get() {
        // The constructor runs before injection because members can only be set on an instance
        // that exists. No presenter is cached between calls.
        NBADetailPresenterImpl instance = new NBADetailPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<NBADetailPresenterImpl> create(MembersInjector<NBADetailPresenterImpl> membersInjector, Provider<TopNewsService> serviceProvider) {
        return new NBADetailPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
