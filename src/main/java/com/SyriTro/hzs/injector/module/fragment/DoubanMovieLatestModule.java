/*
 * Creates a MovieLatestAdapter over an empty ArrayList and exposes it only as BaseQuickAdapter, so
 * injection targets see just the base type.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.SyriTro.hzs.adapter.MovieLatestAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/** 最新电影Fragment中心注入*/

@dagger.Module
public class DoubanMovieLatestModule {

    @Provides
    @Singleton
    public BaseQuickAdapter provideAdapter() {
        return new MovieLatestAdapter(new ArrayList<>());
    }
}
