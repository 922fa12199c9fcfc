/*
 * Dagger factory for GankIoService: each get() takes a Retrofit from the held provider and passes
 * it to GankIoHttpModule.provideGankIoService. No instance is cached here, so every get() calls
 * the module again.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.GankIoService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

//GankIoHttpModule文件对应的注入代码类
public final class GankIoHttpModule_ProvideGankIoServiceFactory implements Factory<GankIoService> {
    private final GankIoHttpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public GankIoHttpModule_ProvideGankIoServiceFactory(GankIoHttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GankIoService get() {
        GankIoService provided = module.provideGankIoService(retrofitProvider.get());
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
    public static Factory<GankIoService> create(GankIoHttpModule module, Provider<Retrofit> retrofitProvider) {
        return new GankIoHttpModule_ProvideGankIoServiceFactory(module, retrofitProvider);
    }
}
