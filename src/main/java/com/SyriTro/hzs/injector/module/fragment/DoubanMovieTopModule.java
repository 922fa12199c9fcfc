/*
 * Creates a MovieTopAdapter over an empty ArrayList; the BaseQuickAdapter return type means a
 * component can hold only one module providing it.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.SyriTro.hzs.adapter.MovieTopAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/** 高分电影Fragment中心注入*/

@dagger.Module
public class DoubanMovieTopModule {

    @Provides
    @Singleton
    public BaseQuickAdapter provideAdapter() {
        return new MovieTopAdapter(new ArrayList<>());
    }
}
