/*
 * Builds DouBanMovieTopPresenterImpl for Dagger. Each get() makes a new presenter around the
 * DoubanService that the provider hands out, then lets the members injector fill its injected
 * members. create() is the static way to pair the two dependencies into a factory.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.DoubanService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//DouBanMovieTopPresenterImpl文件对应的注入代码类
public final class DouBanMovieTopPresenterImpl_Factory implements Factory<DouBanMovieTopPresenterImpl> {
    private final MembersInjector<DouBanMovieTopPresenterImpl> membersInjector;
    private final Provider<DoubanService> serviceProvider;

    public DouBanMovieTopPresenterImpl_Factory(MembersInjector<DouBanMovieTopPresenterImpl> membersInjector, Provider<DoubanService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public DouBanMovieTopPresenterImpl get() {
        // The constructor has to run first because members injection needs an existing instance.
        // The provider is asked for a service once per presenter.
        DouBanMovieTopPresenterImpl instance = new DouBanMovieTopPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DouBanMovieTopPresenterImpl> create(MembersInjector<DouBanMovieTopPresenterImpl> membersInjector, Provider<DoubanService> serviceProvider) {
        return new DouBanMovieTopPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
