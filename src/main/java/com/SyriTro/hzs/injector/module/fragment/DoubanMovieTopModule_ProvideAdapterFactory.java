/*
 * Serves the BaseQuickAdapter from DoubanMovieTopModule, forwarding each get to provideAdapter and
 * refusing a null result.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//DoubanMovieTopModule文件对应的注入代码类
public final class DoubanMovieTopModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final DoubanMovieTopModule module;

    public DoubanMovieTopModule_ProvideAdapterFactory(DoubanMovieTopModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        BaseQuickAdapter provided =  module.provideAdapter();
        // A null here would break the module's non-null contract, so get throws a
        // NullPointerException rather than returning it.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<BaseQuickAdapter> create(DoubanMovieTopModule module) {
        return new DoubanMovieTopModule_ProvideAdapterFactory(module);
    }
}
