/*
 * Loads one movie's details by id from the injected DoubanService and hands the resulting Movie,
 * unchanged, to the attached screen.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.douban.Movie;
import com.SyriTro.hzs.http.service.DoubanService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

public class DoubanMovieDetailPresenterImpl extends BasePresenter {
    private final DoubanService service;

    public DoubanMovieDetailPresenterImpl(DoubanService service) {
        this.service = service;
    }

    public void fetchDetail(String id) {
        HttpUtils.invoke(mView, service.getDetail(id), new Callback<Movie>() {
            @Override
            public void onResponse(Movie data) {
                // There is no null check, unlike the list presenters: the Movie goes to the screen
                // exactly as the callback delivers it.
                mView.refreshView(data);
            }
        });
    }
}
