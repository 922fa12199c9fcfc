/*
 * Dagger factory for WeChatService: each get() takes a Retrofit from the held provider and passes
 * it to WeChatHttpModule.provideWeChatService. No instance is cached here, so every get() calls
 * the module again.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.WeChatService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

//WeChatHttpModule文件对应的注入代码类
public final class WeChatHttpModule_ProvideWeChatServiceFactory implements Factory<WeChatService> {
    private final WeChatHttpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WeChatHttpModule_ProvideWeChatServiceFactory(WeChatHttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WeChatService get() {
        WeChatService provided = module.provideWeChatService(retrofitProvider.get());
        // A null from the module throws here instead of reaching the injection site, since the
        // method is not @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Only wraps the arguments; the Retrofit provider is first used in get().
     */
    public static Factory<WeChatService> create(WeChatHttpModule module, Provider<Retrofit> retrofitProvider) {
        return new WeChatHttpModule_ProvideWeChatServiceFactory(module, retrofitProvider);
    }
}
