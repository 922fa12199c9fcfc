/*
 * Builds DoubanHotMoviePresenterImpl for Dagger. Every get() creates a separate presenter from a
 * DoubanService taken from serviceProvider, then runs the members injector on it. create() only
 * wraps the injector and provider in a new factory.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.DoubanService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//DoubanHotMoviePresenterImpl文件对应的注入代码类
public final class DoubanHotMoviePresenterImpl_Factory implements Factory<DoubanHotMoviePresenterImpl> {
    private final MembersInjector<DoubanHotMoviePresenterImpl> membersInjector;
    private final Provider<DoubanService> serviceProvider;

    public DoubanHotMoviePresenterImpl_Factory(MembersInjector<DoubanHotMoviePresenterImpl> membersInjector, Provider<DoubanService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public DoubanHotMoviePresenterImpl get() {
        // Construction comes before injectMembers because field injection works on an object that
        // already exists. A presenter that is returned has both its service and its injected
        // members set.
        DoubanHotMoviePresenterImpl instance = new DoubanHotMoviePresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DoubanHotMoviePresenterImpl> create(MembersInjector<DoubanHotMoviePresenterImpl> membersInjector, Provider<DoubanService> serviceProvider) {
        return new DoubanHotMoviePresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
