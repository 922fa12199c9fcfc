/*
 * Dagger factory for ZhiHuService: each get() takes a Retrofit from the held provider and passes
 * it to ZhihuHttpModule.provideZhihuService. No instance is cached here, so every get() calls the
 * module again.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.ZhiHuService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

//ZhihuHttpModule文件对应的注入代码类
public final class ZhihuHttpModule_ProvideZhihuServiceFactory implements Factory<ZhiHuService> {
    private final ZhihuHttpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ZhihuHttpModule_ProvideZhihuServiceFactory(ZhihuHttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ZhiHuService get() {
        ZhiHuService provided = module.provideZhihuService(retrofitProvider.get());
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
    public static Factory<ZhiHuService> create(ZhihuHttpModule module, Provider<Retrofit> retrofitProvider) {
        return new ZhihuHttpModule_ProvideZhihuServiceFactory(module, retrofitProvider);
    }
}
