/*
 * Keeps one shared client for the lives API. getInstance returns the single instance. The first
 * sendRequest call builds an OkHttp client with 15-second timeouts and a header interceptor, wraps
 * it in Retrofit with Gson and RxJava adapters, and creates the ApiService. Later calls return
 * that same service.
 */
package com.SyriTro.hzs.ui.activity.lives.network;

import android.content.Context;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.model.http.XUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The lives API client: a Retrofit service on rx Observables. Every request carries the login
 * token as "Authorization: Bearer <token>", as the xUtils requests do.
 */
public class HttpUtil {
    private static final String BASE_URL = "https://api.example/";
    private static HttpUtil instance;

    private ApiService apiService;

    /** context may be null: the token is read through the application context. */
    public static HttpUtil getInstance(Context context) {
        synchronized (HttpUtil.class) {
            if (instance == null) {
                instance = new HttpUtil();
            }
            return instance;
        }
    }

    public ApiService sendRequest() {
        // Built once on first use. Every caller then shares the same client and interceptor.
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read on every request, not when the client is built, so
                            // a token saved after login is sent without rebuilding anything. With
                            // no saved token, getParame gives "" and the header is just "Bearer ".
                            Request request = chain.request().newBuilder()
                                    .header("Authorization", "Bearer "
                                            + SHPUtils.getParame(MyApplication.instance.getApplicationContext(), "token"))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // The base URL goes through XUtils.server first. Gson turns JSON bodies into
            // HttpResult beans, and the RxJava adapter makes ApiService methods return
            // Observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(XUtils.server(BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
