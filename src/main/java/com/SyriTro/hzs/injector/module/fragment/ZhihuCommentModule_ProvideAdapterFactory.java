/*
 * Serves the BaseQuickAdapter from ZhihuCommentModule, forwarding each get to provideAdapter and
 * rejecting null.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.internal.Factory;

//ZhihuCommentModule文件对应的注入代码类
public final class ZhihuCommentModule_ProvideAdapterFactory implements Factory<BaseQuickAdapter> {
    private final ZhihuCommentModule module;

    public ZhihuCommentModule_ProvideAdapterFactory(ZhihuCommentModule module) {
        this.module = module;
    }

    @Override
    public BaseQuickAdapter get() {
        BaseQuickAdapter provided =  module.provideAdapter();
        // A null result fails injection here with a NullPointerException, so ZhiHuCommentFragment
        // never receives a null adapter from this path.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    /**
     * Same as the constructor, but typed as Factory<BaseQuickAdapter>.
     */
    public static Factory<BaseQuickAdapter> create(ZhihuCommentModule module) {
        return new ZhihuCommentModule_ProvideAdapterFactory(module);
    }
}
