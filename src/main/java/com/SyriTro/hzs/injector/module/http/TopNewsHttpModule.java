/*
 * Dagger module that builds a @Singleton Retrofit for TopNewsService.HOST through the inherited
 * createRetrofit, passing the tag "netease", then creates the TopNewsService interface from the
 * Retrofit it receives.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.TopNewsService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Module
public class TopNewsHttpModule extends BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit provideTopNewsRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, TopNewsService.HOST, "netease");
    }

    @Singleton
    @Provides
    public TopNewsService provideTopNewsService(Retrofit retrofit) {
        return retrofit.create(TopNewsService.class);
    }
}
