/*
 * Process-wide singleton that builds one Retrofit client with a Gson converter on first use and
 * hands out a cached ApiService proxy from it.
 */
package com.SyriTro.hzs.lvy.test

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpUtil private constructor() {

    companion object {
        val instance: HttpUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpUtil()
        }
    }

    private var apiService: ApiService? = null

    private val mRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(com.SyriTro.hzs.lvy.model.http.XUtils.server("http://server.example/api/")!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Creates the proxy on the first call and reuses it afterwards.
     */
    fun sendRequest() : ApiService{
        if (apiService == null) {
            apiService = mRetrofit.create(ApiService::class.java)
        }
        return apiService!!
    }

}
