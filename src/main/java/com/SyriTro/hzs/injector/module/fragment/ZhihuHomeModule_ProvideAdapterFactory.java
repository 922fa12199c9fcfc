/*
 * Serves the BaseQuickAdapter from ZhihuHomeModule: get forwards to provideAdapter, throws on null
 * and returns the adapter otherwise.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//ZhihuHomeModule文件对应的注入代码类
public final class ZhihuHomeModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final ZhihuHomeModule module;

    public ZhihuHomeModule_ProvideAdapterFactory(ZhihuHomeModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        // Each call builds a fresh ZhiHuAdapter, since this factory stores only the module and
        // caches nothing.
        BaseQuickAdapter provided =  module.provideAdapter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    /**
     * Same as the constructor, but typed as Factory<BaseQuickAdapter>.
     */
    public static Factory<BaseQuickAdapter> create(ZhihuHomeModule module) {
        return new ZhihuHomeModule_ProvideAdapterFactory(module);
    }
}
