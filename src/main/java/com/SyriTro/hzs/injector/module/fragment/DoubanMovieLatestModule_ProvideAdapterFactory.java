/*
 * Serves the BaseQuickAdapter from DoubanMovieLatestModule: get forwards to provideAdapter, checks
 * for null and returns the adapter unchanged.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//DoubanMovieLatestModule文件对应的注入代码类
public final class DoubanMovieLatestModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final DoubanMovieLatestModule module;

    public DoubanMovieLatestModule_ProvideAdapterFactory(DoubanMovieLatestModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        // Nothing is stored between calls; each get yields a new MovieLatestAdapter, so sharing
        // one instance depends on the holder of this factory.
        BaseQuickAdapter provided =  module.provideAdapter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<BaseQuickAdapter> create(DoubanMovieLatestModule module) {
        return new DoubanMovieLatestModule_ProvideAdapterFactory(module);
    }
}
