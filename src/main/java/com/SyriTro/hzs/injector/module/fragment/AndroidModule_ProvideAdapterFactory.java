/*
 * Serves the BaseQuickAdapter bound by AndroidModule, forwarding each get call to its
 * provideAdapter and refusing a null result.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//AndroidModule文件对应的注入代码类
public final class AndroidModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final AndroidModule module;

    public AndroidModule_ProvideAdapterFactory(AndroidModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        BaseQuickAdapter provided =  module.provideAdapter();
        // If provideAdapter ever returned null, get throws here with the non-@Nullable message
        // instead of injecting null into the target.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<BaseQuickAdapter> create(AndroidModule module) {
        return new AndroidModule_ProvideAdapterFactory(module);
    }
}
