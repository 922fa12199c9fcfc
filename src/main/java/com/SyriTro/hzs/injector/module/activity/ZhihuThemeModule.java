/*
 * Builds one ZhihuThemeAdapter over a new empty ArrayList; being @Singleton, it is shared within a
 * singleton-scoped component.
 */
package com.SyriTro.hzs.injector.module.activity;

import com.SyriTro.hzs.adapter.ZhihuThemeAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/** 知乎主题模式*/

@dagger.Module
public class ZhihuThemeModule {

    @Provides
    @Singleton
    public ZhihuThemeAdapter provideAdapter() {
        return new ZhihuThemeAdapter(new ArrayList<>());
    }
}
