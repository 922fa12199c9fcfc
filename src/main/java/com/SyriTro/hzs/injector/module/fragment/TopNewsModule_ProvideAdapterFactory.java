/*
 * Serves the BaseQuickAdapter from TopNewsModule, forwarding each get to provideAdapter and
 * turning a null result into a NullPointerException.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//TopNewsModule文件对应的注入代码类
public final class TopNewsModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final TopNewsModule module;

    public TopNewsModule_ProvideAdapterFactory(TopNewsModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        // Two calls give two different TopNewsAdapter objects, since nothing is cached here.
        BaseQuickAdapter provided =  module.provideAdapter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    /**
     * Equivalent to the public constructor, but returns the factory typed as
     * Factory<BaseQuickAdapter>.
     */
    public static Factory<BaseQuickAdapter> create(TopNewsModule module) {
        return new TopNewsModule_ProvideAdapterFactory(module);
    }
}
