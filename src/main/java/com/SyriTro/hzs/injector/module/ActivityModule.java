/*
 * An empty Dagger module that provides nothing.
 */
package com.SyriTro.hzs.injector.module;

import dagger.Module;

@Module
public class ActivityModule {
}
