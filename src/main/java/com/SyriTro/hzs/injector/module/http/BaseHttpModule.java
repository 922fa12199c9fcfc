package com.SyriTro.hzs.injector.module.http;

import com.SyriTro.hzs.lvy.model.http.XUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The HTTP chain shared by the news modules: Retrofit builder, OkHttp builder and client. */
@Module
public class BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    public OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @Singleton
    @Provides
    public OkHttpClient provideClient(OkHttpClient.Builder builder) {
        return builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A Retrofit for host. Where hzs.server is set, the server takes the host's place and serves
     * this API under its own path prefix.
     */
    protected Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String host, String prefix) {
        String url = XUtils.server(host);
        if (!host.equals(url)) {
            url = XUtils.server("http://stand-in/" + prefix) + host.substring(host.indexOf('/', host.indexOf("//") + 2));
        }
        return builder.baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
