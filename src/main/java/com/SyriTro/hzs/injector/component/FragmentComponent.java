/*
 * A Dagger component scoped to a fragment and layered on AppComponent's bindings. It exposes an
 * Activity that its graph must provide.
 */
package com.SyriTro.hzs.injector.component;

import android.app.Activity;

import com.SyriTro.hzs.injector.module.FragmentModule;
import com.SyriTro.hzs.injector.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    Activity getActivity();
}
