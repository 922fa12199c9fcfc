/*
 * Fetches a slice of the top-250 movie list from the injected DoubanService and shows it on the
 * attached screen through HttpUtils.invoke. attachView must run before fetchTop250, because the
 * call and its callback both read mView.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.douban.Movies;
import com.SyriTro.hzs.http.service.DoubanService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;

public class DouBanMovieTopPresenterImpl extends BasePresenter {
    private final DoubanService service;

    public DouBanMovieTopPresenterImpl(DoubanService service) {
        this.service = service;
    }

    /** count movies of the top 250 from start. */
    public void fetchTop250(int start, int count) {
        HttpUtils.invoke(mView, service.getTop250(start, count), new Callback<Movies>() {
            @Override
            public void onResponse(Movies data) {
                // A reply without subjects still refreshes the screen with an empty list, so the
                // screen never receives null.
                mView.refreshView(data.subjects == null ? new ArrayList<>() : data.subjects);
            }
        });
    }
}
