/*
 * Asks the injected DoubanService for the movies now in theatres and passes the list to the
 * attached screen via HttpUtils.invoke. The screen must be attached before the call, since mView
 * is read both when the request starts and when it answers.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.douban.Movies;
import com.SyriTro.hzs.http.service.DoubanService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;

public class DoubanHotMoviePresenterImpl extends BasePresenter {
    private final DoubanService service;

    public DoubanHotMoviePresenterImpl(DoubanService service) {
        this.service = service;
    }

    /** Movies in theatres. */
    public void fetchInTheaters() {
        HttpUtils.invoke(mView, service.getInTheaters(), new Callback<Movies>() {
            @Override
            public void onResponse(Movies data) {
                // Missing subjects become an empty list.
                mView.refreshView(data.subjects == null ? new ArrayList<>() : data.subjects);
            }
        });
    }
}
