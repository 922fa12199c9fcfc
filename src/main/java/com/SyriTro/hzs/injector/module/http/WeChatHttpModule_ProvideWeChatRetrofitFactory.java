/*
 * Dagger factory for the WeChat Retrofit: each get() fetches a Retrofit.Builder and an
 * OkHttpClient from the held providers and hands both to WeChatHttpModule.provideWeChatRetrofit.
 * The module method is @Singleton, but this class keeps no instance and calls the module again on
 * every get().
 */
package com.SyriTro.hzs.injector.module.http;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

//WeChatHttpModule文件对应的注入代码类
public final class WeChatHttpModule_ProvideWeChatRetrofitFactory implements Factory<Retrofit> {
    private final WeChatHttpModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;

    public WeChatHttpModule_ProvideWeChatRetrofitFactory(WeChatHttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // Both providers are asked for a fresh value on each call, in builder-then-client order.
        Retrofit provided = module.provideWeChatRetrofit(builderProvider.get(), clientProvider.get());
        // A null result throws NullPointerException rather than being injected, since the module
        // method isn't @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Builds only the wrapper; nothing is created until get() is called.
     */
    public static Factory<Retrofit> create(WeChatHttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        return new WeChatHttpModule_ProvideWeChatRetrofitFactory(module, builderProvider, clientProvider);
    }
}
