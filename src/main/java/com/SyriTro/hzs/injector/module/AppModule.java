/*
 * Dagger module that hands out the MyApplication passed to its constructor. Under @Singleton,
 * every injection gets that one instance.
 */
package com.SyriTro.hzs.injector.module;

import com.SyriTro.hzs.app.MyApplication;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public MyApplication provideApplicationContext() {
        return application;
    }
}
