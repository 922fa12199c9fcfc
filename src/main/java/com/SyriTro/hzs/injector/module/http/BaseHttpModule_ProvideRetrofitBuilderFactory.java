/*
 * Factory for Retrofit.Builder: each get() calls BaseHttpModule.provideRetrofitBuilder, which
 * returns a fresh builder, and checks it for null.
 */
package com.SyriTro.hzs.injector.module.http;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

//BaseHttpModule文件对应的注入代码类
public final class BaseHttpModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    private final BaseHttpModule module;

    public BaseHttpModule_ProvideRetrofitBuilderFactory(BaseHttpModule module) {
        this.module = module;
    }

    @Override
    public Retrofit.Builder get() {
        // A new builder per call unless a caching provider wraps this factory.
        Retrofit.Builder provided = module.provideRetrofitBuilder();
        // A null result throws here instead of being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<Retrofit.Builder> create(BaseHttpModule module) {
        return new BaseHttpModule_ProvideRetrofitBuilderFactory(module);
    }
}
