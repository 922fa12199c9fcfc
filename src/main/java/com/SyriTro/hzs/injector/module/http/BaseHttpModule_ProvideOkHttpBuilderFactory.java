/*
 * Factory for OkHttpClient.Builder: each get() calls BaseHttpModule.provideOkHttpBuilder, which
 * returns a new builder, and checks the result for null.
 */
package com.SyriTro.hzs.injector.module.http;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

//BaseHttpModule文件对应的注入代码类
public final class BaseHttpModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final BaseHttpModule module;

    public BaseHttpModule_ProvideOkHttpBuilderFactory(BaseHttpModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder get() {
        // A new builder on each call; reuse happens only if a caching provider wraps this factory.
        OkHttpClient.Builder provided = module.provideOkHttpBuilder();
        // Turns a null from the module into a NullPointerException at once.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<OkHttpClient.Builder> create(BaseHttpModule module) {
        return new BaseHttpModule_ProvideOkHttpBuilderFactory(module);
    }
}
