/*
 * Declares a singleton-scoped Dagger component that builds its graph from the GankIo HTTP and
 * Android modules and injects an AndroidFragment.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.AndroidModule;
import com.SyriTro.hzs.injector.module.http.GankIoHttpModule;
import com.SyriTro.hzs.ui.fragment.gank.AndroidFragment;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {GankIoHttpModule.class, AndroidModule.class})
@Singleton
public interface AndroidComponent {
    void injectAndroid(AndroidFragment fragment);
}
