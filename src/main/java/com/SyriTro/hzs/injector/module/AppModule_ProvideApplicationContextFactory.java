/*
 * Supplies MyApplication to the injector: each get asks the wrapped AppModule's
 * provideApplicationContext for it and passes the result on.
 */
package com.SyriTro.hzs.injector.module;

import com.SyriTro.hzs.app.MyApplication;

import dagger.internal.Factory;

//AppModule文件对应的注入代码类
public final class AppModule_ProvideApplicationContextFactory implements Factory<MyApplication> {
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MyApplication get() {
        MyApplication provided =  module.provideApplicationContext();
        // A null from the module stops injection here with a NullPointerException, so no injected
        // field ever receives null from this path.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return provided;
        }
    }

    public static Factory<MyApplication> create(AppModule module) {
        return new AppModule_ProvideApplicationContextFactory(module);
    }
}
