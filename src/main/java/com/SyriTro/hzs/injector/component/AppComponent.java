/*
 * A singleton Dagger component built from AppModule. It exposes the application instance, and the
 * activity and fragment components depend on it.
 */
package com.SyriTro.hzs.injector.component;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.injector.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    MyApplication getContext();
}
