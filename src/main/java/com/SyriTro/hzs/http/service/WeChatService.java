package com.SyriTro.hzs.http.service;

import com.SyriTro.hzs.bean.wechat.WeChatNews;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** WeChat featured articles. */
public interface WeChatService {
    String HOST = "http://api.tianapi.com/";

    /**
     * num is the page size and page is the page number, both sent as query parameters on wxnew/.
     */
    @GET("wxnew/")
    Observable<WeChatNews> getNews(@Query("num") int num, @Query("page") int page);
}
