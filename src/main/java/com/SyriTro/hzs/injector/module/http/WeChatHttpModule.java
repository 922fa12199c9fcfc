/*
 * Dagger module that builds a @Singleton Retrofit for WeChatService.HOST through the inherited
 * createRetrofit, passing the tag "tianapi", then creates the WeChatService interface from the
 * Retrofit it receives.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.WeChatService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Module
public class WeChatHttpModule extends BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit provideWeChatRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, WeChatService.HOST, "tianapi");
    }

    @Singleton
    @Provides
    public WeChatService provideWeChatService(Retrofit retrofit) {
        return retrofit.create(WeChatService.class);
    }
}
