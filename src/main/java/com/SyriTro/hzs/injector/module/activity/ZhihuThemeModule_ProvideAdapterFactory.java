/*
 * Serves ZhihuThemeAdapter to the injector by forwarding each get call to the wrapped
 * ZhihuThemeModule and refusing a null result.
 */
package com.SyriTro.hzs.injector.module.activity;

import com.SyriTro.hzs.adapter.ZhihuThemeAdapter;

import dagger.internal.Factory;

//ZhihuThemeModule文件对应的注入代码类
public final class ZhihuThemeModule_ProvideAdapterFactory implements Factory<ZhihuThemeAdapter> {
    private final ZhihuThemeModule module;

    public ZhihuThemeModule_ProvideAdapterFactory(ZhihuThemeModule module) {
        this.module = module;
    }

    @Override
    public ZhihuThemeAdapter get() {
        // Nothing is cached here: each get reaches provideAdapter, which builds a new adapter, so
        // two calls give two distinct adapters.
        ZhihuThemeAdapter provided =  module.provideAdapter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<ZhihuThemeAdapter> create(ZhihuThemeModule module) {
        return new ZhihuThemeModule_ProvideAdapterFactory(module);
    }
}
