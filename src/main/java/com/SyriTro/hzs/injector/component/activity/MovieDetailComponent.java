/*
 * Declares the singleton-scoped component that uses DoubanHttpModule to inject a
 * MovieTopDetailActivity through injectMovieDetail.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.injector.module.http.DoubanHttpModule;
import com.SyriTro.hzs.ui.activity.douban.MovieTopDetailActivity;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = DoubanHttpModule.class)
@Singleton
public interface MovieDetailComponent {
    void injectMovieDetail(MovieTopDetailActivity movieTopDetailActivity);
}
