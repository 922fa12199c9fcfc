/*
 * Provides a ZhiHuAdapter over an empty ArrayList, exposed as BaseQuickAdapter and used by
 * ZhihuHomeComponent for ZhiHuHomeFragment.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.SyriTro.hzs.adapter.ZhiHuAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/** 知乎主页模块*/

@dagger.Module
public class ZhihuHomeModule {

    @Provides
    @Singleton
    public BaseQuickAdapter provideAdapter() {
        return new ZhiHuAdapter(new ArrayList<>());
    }
}
