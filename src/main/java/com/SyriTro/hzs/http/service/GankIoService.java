package com.SyriTro.hzs.http.service;

import com.SyriTro.hzs.bean.gank.GankResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/** gank.io articles by category. */
public interface GankIoService {
    String HOST = "http://gank.io/api/";

    /**
     * type, count and page fill the path in that order, so type "Android", count 10 and page 1
     * give data/Android/10/1.
     */
    @GET("data/{type}/{count}/{page}")
    Observable<GankResult> getData(@Path("type") String type, @Path("count") int count, @Path("page") int page);
}
