/*
 * Dagger module that builds a @Singleton Retrofit for GankIoService.HOST through the inherited
 * createRetrofit, passing the tag "gank", then creates the GankIoService interface from the
 * Retrofit it receives.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.GankIoService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Module
public class GankIoHttpModule extends BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit provideGankIoRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, GankIoService.HOST, "gank");
    }

    @Singleton
    @Provides
    public GankIoService provideGankIoService(Retrofit retrofit) {
        return retrofit.create(GankIoService.class);
    }
}
