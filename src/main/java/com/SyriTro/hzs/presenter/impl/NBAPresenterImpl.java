/*
 * Fetches the NBA news list from a given offset via TopNewsService and passes it to the attached
 * screen. The reply is a map keyed by channel, so the list is read back under TopNewsService.NBA,
 * the same key sent with the request.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.topnews.NewsItem;
import com.SyriTro.hzs.http.service.TopNewsService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NBAPresenterImpl extends BasePresenter {
    private final TopNewsService service;

    public NBAPresenterImpl(TopNewsService service) {
        this.service = service;
    }

    /** The NBA list from offset. */
    public void fetchNBA(int offset) {
        HttpUtils.invoke(mView, service.getList(TopNewsService.NBA, offset), new Callback<Map<String, List<NewsItem>>>() {
            @Override
            public void onResponse(Map<String, List<NewsItem>> data) {
                // The lookup key must match the request's channel, or the list comes back empty.
                List<NewsItem> list = data.get(TopNewsService.NBA);
                // A missing key yields an empty list rather than null.
                mView.refreshView(list == null ? new ArrayList<>() : list);
            }
        });
    }
}
