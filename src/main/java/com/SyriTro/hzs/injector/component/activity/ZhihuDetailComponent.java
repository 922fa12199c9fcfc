/*
 * Declares the singleton-scoped component, backed by ZhihuHttpModule, whose single method injects
 * a ZhiHuDetailActivity; DaggerZhihuDetailComponent implements it.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.ui.activity.zhihu.ZhiHuDetailActivity;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = ZhihuHttpModule.class)
@Singleton
public interface ZhihuDetailComponent {
    void injectZhiHuDetail(ZhiHuDetailActivity zhiHuDetailActivity);
}
