/*
 * Declares a singleton-scoped component backed by TopNewsHttpModule that injects either
 * TopNewsActivity or NBAActivity, so both share scoped objects through one component instance.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule;
import com.SyriTro.hzs.ui.activity.topnews.NBAActivity;
import com.SyriTro.hzs.ui.activity.topnews.TopNewsActivity;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = TopNewsHttpModule.class)
@Singleton
public interface TopNewsComponent {
    void injectTopNews(TopNewsActivity topNewsActivity);

    void injectNBA(NBAActivity nbaActivity);
}
