/*
 * Serves the BaseQuickAdapter from WeChatModule: get calls provideAdapter, rejects null and
 * returns the adapter unchanged.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//WeChatModule文件对应的注入代码类
public final class WeChatModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final WeChatModule module;

    public WeChatModule_ProvideAdapterFactory(WeChatModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        // No adapter is kept between calls; each get builds a new WeChatAdapter through the
        // module, so reuse depends on whoever holds this factory.
        BaseQuickAdapter provided =  module.provideAdapter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<BaseQuickAdapter> create(WeChatModule module) {
        return new WeChatModule_ProvideAdapterFactory(module);
    }
}
