/*
 * Builds WeChatPresenterImpl for Dagger. get() makes a new presenter from the WeChatService that
 * serviceProvider gives, then applies the members injector. create() wraps both in a new factory.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.http.service.WeChatService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

//WeChatPresenterImpl文件对应的注入代码类
public final class WeChatPresenterImpl_Factory implements Factory<WeChatPresenterImpl> {
    private final MembersInjector<WeChatPresenterImpl> membersInjector;
    private final Provider<WeChatService> serviceProvider;

    public WeChatPresenterImpl_Factory(MembersInjector<WeChatPresenterImpl> membersInjector, Provider<WeChatService> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public WeChatPresenterImpl get() {
        // Construction comes before member injection, which needs an existing object. The provider
        // is called once per get().
        WeChatPresenterImpl instance = new WeChatPresenterImpl(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WeChatPresenterImpl> create(MembersInjector<WeChatPresenterImpl> membersInjector, Provider<WeChatService> serviceProvider) {
        return new WeChatPresenterImpl_Factory(membersInjector, serviceProvider);
    }
}
