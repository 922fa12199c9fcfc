/*
 * A Dagger component scoped to an activity and layered on AppComponent's bindings. It exposes an
 * Activity that its graph must provide.
 */
package com.SyriTro.hzs.injector.component;

import android.app.Activity;

import com.SyriTro.hzs.injector.module.ActivityModule;
import com.SyriTro.hzs.injector.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    Activity getActivity();
}
