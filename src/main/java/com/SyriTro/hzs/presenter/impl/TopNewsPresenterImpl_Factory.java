/*
 * Builds TopNewsPresenterImpl for Dagger. Each get() creates a presenter around a TopNewsService
 * from the provider and then runs the members injector. create() returns a new factory over both
 * dependencies.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.TopNewsService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//TopNewsPresenterImpl文件对应的注入代码类
public final class TopNewsPresenterImpl_Factory implements Factory<TopNewsPresenterImpl> {
    private final MembersInjector<TopNewsPresenterImpl> membersInjector;
    private final Provider<TopNewsService> serviceProvider;

    public TopNewsPresenterImpl_Factory(MembersInjector<TopNewsPresenterImpl> membersInjector, Provider<TopNewsService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public TopNewsPresenterImpl get() {
        // The instance has to exist before injectMembers can set its fields. Nothing is cached, so
        // every get() yields a new presenter.
        TopNewsPresenterImpl instance = new TopNewsPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TopNewsPresenterImpl> create(MembersInjector<TopNewsPresenterImpl> membersInjector, Provider<TopNewsService> serviceProvider) {
        return new TopNewsPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
