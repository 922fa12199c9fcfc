/*
 * Dagger factory for TopNewsService: each get() takes a Retrofit from the held provider and passes
 * it to TopNewsHttpModule.provideTopNewsService. No instance is cached here, so every get() calls
 * the module again.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.TopNewsService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

//TopNewsHttpModule文件对应的注入代码类
public final class TopNewsHttpModule_ProvideTopNewsServiceFactory implements Factory<TopNewsService> {
    private final TopNewsHttpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public TopNewsHttpModule_ProvideTopNewsServiceFactory(TopNewsHttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TopNewsService get() {
        TopNewsService provided = module.provideTopNewsService(retrofitProvider.get());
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
    public static Factory<TopNewsService> create(TopNewsHttpModule module, Provider<Retrofit> retrofitProvider) {
        return new TopNewsHttpModule_ProvideTopNewsServiceFactory(module, retrofitProvider);
    }
}
