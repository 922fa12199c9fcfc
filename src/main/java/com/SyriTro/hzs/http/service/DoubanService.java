/*
 * Retrofit interface for Douban movie lists and details. Each call returns an RxJava Observable
 * that parses the answer with Gson.
 */
package com.SyriTro.hzs.http.service;

import com.SyriTro.hzs.bean.douban.Movie;
import com.SyriTro.hzs.bean.douban.Movies;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/** Douban movies. */
public interface DoubanService {
    String HOST = "https://api.douban.com/v2/movie/";

    @GET("in_theaters")
    Observable<Movies> getInTheaters();

    /**
     * start is the offset of the first movie and count is the page size, both sent as query
     * parameters.
     */
    @GET("top250")
    Observable<Movies> getTop250(@Query("start") int start, @Query("count") int count);

    /**
     * The id fills the path, giving subject/{id} under HOST.
     */
    @GET("subject/{id}")
    Observable<Movie> getDetail(@Path("id") String id);
}
