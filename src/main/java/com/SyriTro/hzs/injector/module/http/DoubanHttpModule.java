/*
 * Dagger module that builds the Douban Retrofit from the base module's builder and client. It then
 * creates the DoubanService proxy from that Retrofit.
 */
package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.http.service.DoubanService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Module
public class DoubanHttpModule extends BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit provideDoubanRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // "douban" is the path prefix createRetrofit uses when a server replaces the Douban host.
        return createRetrofit(builder, client, DoubanService.HOST, "douban");
    }

    @Singleton
    @Provides
    public DoubanService provideDoubanService(Retrofit retrofit) {
        // Built once under @Singleton, and only from the Douban Retrofit provided above.
        return retrofit.create(DoubanService.class);
    }
}
