/*
 * Declares the Singleton-scoped injector for the top-movie fragment, using DoubanHttpModule and
 * DoubanMovieTopModule.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.DoubanMovieTopModule;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule;
import com.SyriTro.hzs.ui.fragment.home.child.DouBanMovieTopFragment;

import dagger.Component;

import javax.inject.Singleton;

/** 豆瓣电影排行接口注入 */
@Singleton
@Component(
  modules = {DoubanHttpModule.class, DoubanMovieTopModule.class}
)
public interface DoubanMovieTopComponent {

  // Fills the given fragment's injected fields from those modules.
  void injectDoubanMovieTop(DouBanMovieTopFragment douBanMovieTopFragment);
}
