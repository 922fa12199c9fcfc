/*
 * Builds ZhihuCommentPresenterImpl for Dagger. Each get() constructs a new presenter around a
 * ZhiHuService taken from the provider, then passes it to the members injector. create() returns a
 * new factory over the two dependencies.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.ZhiHuService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//ZhihuCommentPresenterImpl文件对应的注入代码类
public final class ZhihuCommentPresenterImpl_Factory implements Factory<ZhihuCommentPresenterImpl> {
    private final MembersInjector<ZhihuCommentPresenterImpl> membersInjector;
    private final Provider<ZhiHuService> serviceProvider;

    public ZhihuCommentPresenterImpl_Factory(MembersInjector<ZhihuCommentPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ZhihuCommentPresenterImpl get() {
        // The constructor must come before injectMembers, which sets fields on an existing object.
        // A new presenter is made every time.
        ZhihuCommentPresenterImpl instance = new ZhihuCommentPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ZhihuCommentPresenterImpl> create(MembersInjector<ZhihuCommentPresenterImpl> membersInjector, Provider<ZhiHuService> serviceProvider) {
        return new ZhihuCommentPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
