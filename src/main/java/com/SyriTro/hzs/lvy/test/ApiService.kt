/*
 * Declares a Retrofit form-encoded POST to shop/more_like that sends type and page and is answered
 * as a HttpResultBean wrapping a HotSaleBean.
 */
package com.SyriTro.hzs.lvy.test

import com.SyriTro.hzs.lvy.model.bean.HotSaleBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("shop/more_like")
    fun hotSale(@Field("type") type: Int? = null, @Field("page") page: Int) : Call<HttpResultBean<HotSaleBean>>
}
