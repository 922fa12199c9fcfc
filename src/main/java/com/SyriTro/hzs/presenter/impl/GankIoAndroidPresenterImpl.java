/*
 * Fetches one page of Android-category articles from the injected GankIoService and shows them on
 * the attached screen.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.gank.GankResult;
import com.SyriTro.hzs.http.service.GankIoService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;

public class GankIoAndroidPresenterImpl extends BasePresenter {
    private final GankIoService service;

    public GankIoAndroidPresenterImpl(GankIoService service) {
        this.service = service;
    }

    /** A page (from 1) of the Android articles. */
    public void fetchAndroid(int page, int count) {
        // The service takes the category, then the page size, then the page number, which is the
        // reverse of this method's order. fetchAndroid(1, 20) sends ("Android", 20, 1).
        HttpUtils.invoke(mView, service.getData("Android", count, page), new Callback<GankResult>() {
            @Override
            public void onResponse(GankResult data) {
                // Null results become an empty list, so the screen always gets a list.
                mView.refreshView(data.results == null ? new ArrayList<>() : data.results);
            }
        });
    }
}
