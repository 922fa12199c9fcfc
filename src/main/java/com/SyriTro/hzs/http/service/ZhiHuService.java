/*
 * Retrofit interface for the 知乎日报 API: the latest and earlier days, one story and its counts,
 * comments, and the themes. Every call returns an Observable parsed by Gson.
 */
package com.SyriTro.hzs.http.service;

import com.SyriTro.hzs.bean.zhihu.ZhihuComments;
import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.SyriTro.hzs.bean.zhihu.ZhihuDetail;
import com.SyriTro.hzs.bean.zhihu.ZhihuThemes;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/** 知乎日报 API. */
public interface ZhiHuService {
    /**
     * Every relative path below resolves against this base, which ends in a slash.
     */
    String HOST = "http://news-at.zhihu.com/api/4/";

    @GET("news/latest")
    Observable<ZhihuDaily> getLatest();

    /** The stories of the day before date (yyyyMMdd). */
    @GET("news/before/{date}")
    Observable<ZhihuDaily> getBefore(@Path("date") String date);

    /**
     * Returns the story alone; the extra field stays empty, and the counts come from getExtra with
     * the same id.
     */
    @GET("news/{id}")
    Observable<ZhihuDetail> getDetail(@Path("id") long id);

    /**
     * Parsed straight into ZhihuDetail.Extra: the long and short comment counts, the total, and
     * popularity.
     */
    @GET("story-extra/{id}")
    Observable<ZhihuDetail.Extra> getExtra(@Path("id") long id);

    /** kind: "long-comments" or "short-comments". */
    @GET("story/{id}/{kind}")
    Observable<ZhihuComments> getComments(@Path("id") long id, @Path("kind") String kind);

    @GET("themes")
    Observable<ZhihuThemes> getThemes();

    /**
     * Answers in the same ZhihuDaily shape as a day, so one row adapter can show both.
     */
    @GET("theme/{id}")
    Observable<ZhihuDaily> getTheme(@Path("id") long id);
}
