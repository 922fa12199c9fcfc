/*
 * Declares the singleton-scoped component combining ZhihuHttpModule and ZhihuThemeModule to inject
 * a ZhihuThemeActivity; DaggerZhihuThemeComponent implements it.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.injector.module.activity.ZhihuThemeModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.ui.activity.zhihu.ZhihuThemeActivity;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {ZhihuHttpModule.class, ZhihuThemeModule.class})
@Singleton
public interface ZhihuThemeComponent {
    void injectZhiHuTheme(ZhihuThemeActivity zhihuThemeActivity);
}
