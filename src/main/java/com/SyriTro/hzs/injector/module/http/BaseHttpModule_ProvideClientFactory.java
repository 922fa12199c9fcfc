/*
 * Factory for the OkHttpClient: each get() takes a builder from builderProvider and calls
 * BaseHttpModule.provideClient on it. It holds no client itself, so it builds a new one on each
 * call unless a caching provider wraps it.
 */
package com.SyriTro.hzs.injector.module.http;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

//BaseHttpModule文件对应的注入代码类
public final class BaseHttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
    private final BaseHttpModule module;
    private final Provider<OkHttpClient.Builder> builderProvider;

    public BaseHttpModule_ProvideClientFactory(BaseHttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        // Whether the builder is shared between calls depends on how builderProvider is scoped.
        // The module applies the 10 s connect and 20 s read timeouts to that builder.
        OkHttpClient provided = module.provideClient(builderProvider.get());
        // A null from the module becomes an immediate NullPointerException instead of a null
        // injection.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Same as calling the constructor; it exists so a component can build the factory through one
     * static method.
     */
    public static Factory<OkHttpClient> create(BaseHttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
        return new BaseHttpModule_ProvideClientFactory(module, builderProvider);
    }
}
