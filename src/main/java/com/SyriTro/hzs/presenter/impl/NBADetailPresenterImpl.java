/*
 * Loads one NBA article by docid from TopNewsService. The reply is a map keyed by docid, and only
 * the entry for the requested docid is shown on the attached screen.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.topnews.NewsDetail;
import com.SyriTro.hzs.http.service.TopNewsService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.Map;

public class NBADetailPresenterImpl extends BasePresenter {
    private final TopNewsService service;

    public NBADetailPresenterImpl(TopNewsService service) {
        this.service = service;
    }

    public void fetchDetail(String docid) {
        HttpUtils.invoke(mView, service.getDetail(docid), new Callback<Map<String, NewsDetail>>() {
            @Override
            public void onResponse(Map<String, NewsDetail> data) {
                // If the map has no entry, or a null one, for that key, the callback's own onError
                // gets an IllegalStateException carrying the docid, and the screen is not
                // refreshed.
                if (data.get(docid) == null) {
                    onError(new IllegalStateException(docid));
                } else {
                    mView.refreshView(data.get(docid));
                }
            }
        });
    }
}
