/*
 * Retrofit interface for the headline and NBA lists and for full articles. The channel constants
 * HEADLINE and NBA are passed as the channel path value.
 */
package com.SyriTro.hzs.http.service;

import com.SyriTro.hzs.bean.topnews.NewsDetail;
import com.SyriTro.hzs.bean.topnews.NewsItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/** Headline and NBA news: lists keyed by channel id, articles keyed by docid. */
public interface TopNewsService {
    String HOST = "http://c.m.163.com/";
    String HEADLINE = "T1348647909107";
    String NBA = "T1348649145984";

    /**
     * The offset fills the path before a fixed page size of 20, so offset 40 gives
     * …/headline/{channel}/40-20.html.
     */
    @GET("nc/article/headline/{channel}/{offset}-20.html")
    Observable<Map<String, List<NewsItem>>> getHeadlines(@Path("channel") String channel, @Path("offset") int offset);

    /**
     * Same paging as getHeadlines, but under the list path; the NBA channel uses this one.
     */
    @GET("nc/article/list/{channel}/{offset}-20.html")
    Observable<Map<String, List<NewsItem>>> getList(@Path("channel") String channel, @Path("offset") int offset);

    /**
     * The body is read from the returned map by passing the same docid to get().
     */
    @GET("nc/article/{docid}/full.html")
    Observable<Map<String, NewsDetail>> getDetail(@Path("docid") String docid);
}
