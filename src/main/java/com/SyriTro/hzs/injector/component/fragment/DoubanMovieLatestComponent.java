/*
 * Declares the Singleton-scoped injector for the latest-movie fragment, built from
 * DoubanHttpModule and DoubanMovieLatestModule.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.DoubanMovieLatestModule;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule;
import com.SyriTro.hzs.ui.fragment.home.child.DouBanMovieLatestFragment;

import dagger.Component;

import javax.inject.Singleton;

/** 豆瓣电影最新接口注入 */
@Singleton
@Component(
  modules = {DoubanHttpModule.class, DoubanMovieLatestModule.class}
)
public interface DoubanMovieLatestComponent {

  // Fills the given fragment's injected fields from those two modules.
  void injectDoubanMovieLatest(DouBanMovieLatestFragment douBanMovieLatestFragment);
}
