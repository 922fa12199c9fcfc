/*
 * Dagger module that builds a @Singleton Retrofit for ZhiHuService.HOST through the inherited
 * createRetrofit, passing the tag "zhihu", then creates the ZhiHuService interface from the
 * Retrofit it receives.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.ZhiHuService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Module
public class ZhihuHttpModule extends BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit provideZhiHuRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, ZhiHuService.HOST, "zhihu");
    }

    @Singleton
    @Provides
    public ZhiHuService provideZhihuService(Retrofit retrofit) {
        return retrofit.create(ZhiHuService.class);
    }
}
