/*
 * Dagger factory for DoubanService: each get() takes a Retrofit from the held provider and passes
 * it to DoubanHttpModule.provideDoubanService. This class keeps no instance, so every get() calls
 * the module again.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.DoubanService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

//DoubanHttpModule文件对应的注入代码类
public final class DoubanHttpModule_ProvideDoubanServiceFactory implements Factory<DoubanService> {
    private final DoubanHttpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public DoubanHttpModule_ProvideDoubanServiceFactory(DoubanHttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DoubanService get() {
        DoubanService provided = module.provideDoubanService(retrofitProvider.get());
        // A null from the module throws here instead of being injected, because the provides
        // method is not marked @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Static creator that only wraps the arguments; neither provider is called until get().
     */
    public static Factory<DoubanService> create(DoubanHttpModule module, Provider<Retrofit> retrofitProvider) {
        return new DoubanHttpModule_ProvideDoubanServiceFactory(module, retrofitProvider);
    }
}
