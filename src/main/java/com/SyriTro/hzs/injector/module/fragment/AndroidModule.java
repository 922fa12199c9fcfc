/*
 * Builds a GankIoAndroidAdapter over an empty ArrayList, bound under the BaseQuickAdapter type
 * rather than its own class.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.SyriTro.hzs.adapter.GankIoAndroidAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/** Android精选模块*/

@dagger.Module
public class AndroidModule {

    @Provides
    @Singleton
    public BaseQuickAdapter provideAdapter() {
        return new GankIoAndroidAdapter(new ArrayList<>());
    }
}
