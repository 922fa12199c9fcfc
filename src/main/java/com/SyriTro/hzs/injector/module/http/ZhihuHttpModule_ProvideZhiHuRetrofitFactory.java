/*
 * Dagger factory for the ZhiHu Retrofit: each get() fetches a Retrofit.Builder and an OkHttpClient
 * from the held providers and hands both to ZhihuHttpModule.provideZhiHuRetrofit. The module
 * method is @Singleton, but this class keeps no instance and calls the module again on every
 * get().
 */
package com.SyriTro.hzs.injector.module.http;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

//ZhihuHttpModule文件对应的注入代码类
public final class ZhihuHttpModule_ProvideZhiHuRetrofitFactory implements Factory<Retrofit> {
    private final ZhihuHttpModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;

    public ZhihuHttpModule_ProvideZhiHuRetrofitFactory(ZhihuHttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // Both providers are asked for a fresh value on each call, in builder-then-client order.
        Retrofit provided = module.provideZhiHuRetrofit(builderProvider.get(), clientProvider.get());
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
    public static Factory<Retrofit> create(ZhihuHttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        return new ZhihuHttpModule_ProvideZhiHuRetrofitFactory(module, builderProvider, clientProvider);
    }
}
