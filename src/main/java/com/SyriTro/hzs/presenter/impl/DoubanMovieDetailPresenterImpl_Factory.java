/*
 * Builds DoubanMovieDetailPresenterImpl for Dagger. Each call to get() yields a new presenter
 * whose constructor receives the DoubanService from serviceProvider. The members injector then
 * completes the instance. The static create() is a shorthand for the constructor.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.DoubanService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//DoubanMovieDetailPresenterImpl文件对应的注入代码类
public final class DoubanMovieDetailPresenterImpl_Factory implements Factory<DoubanMovieDetailPresenterImpl> {
    private final MembersInjector<DoubanMovieDetailPresenterImpl> membersInjector;
    private final Provider<DoubanService> serviceProvider;

    public DoubanMovieDetailPresenterImpl_Factory(MembersInjector<DoubanMovieDetailPresenterImpl> membersInjector, Provider<DoubanService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public DoubanMovieDetailPresenterImpl get() {
        // The order matters: the instance must exist before injectMembers can set its fields.
        // Sharing one presenter between screens would need a change here, because no instance is
        // kept.
        DoubanMovieDetailPresenterImpl instance = new DoubanMovieDetailPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DoubanMovieDetailPresenterImpl> create(MembersInjector<DoubanMovieDetailPresenterImpl> membersInjector, Provider<DoubanService> serviceProvider) {
        return new DoubanMovieDetailPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
