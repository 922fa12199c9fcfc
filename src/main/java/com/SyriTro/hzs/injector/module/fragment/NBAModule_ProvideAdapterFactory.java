/*
 * Serves the BaseQuickAdapter from NBAModule: get forwards to provideAdapter, throws on null and
 * otherwise returns the adapter as is.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//NBAModule文件对应的注入代码类
public final class NBAModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final NBAModule module;

    public NBAModule_ProvideAdapterFactory(NBAModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        // Each call builds a new NBAAdapter; this factory keeps only the module reference, so it
        // holds no adapter between calls.
        BaseQuickAdapter provided =  module.provideAdapter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<BaseQuickAdapter> create(NBAModule module) {
        return new NBAModule_ProvideAdapterFactory(module);
    }
}
