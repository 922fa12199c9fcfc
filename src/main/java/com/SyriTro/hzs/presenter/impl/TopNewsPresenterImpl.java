/*
 * Serves one screen from TopNewsService: fetchHeadlines loads the headline list from an offset,
 * and fetchDetail loads one article by docid. Both replies are maps, the list keyed by
 * TopNewsService.HEADLINE and the article keyed by its docid. Each callback picks out that single
 * entry before refreshing the attached screen, which must be attached before either call.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.topnews.NewsDetail;
import com.SyriTro.hzs.bean.topnews.NewsItem;
import com.SyriTro.hzs.http.service.TopNewsService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopNewsPresenterImpl extends BasePresenter {
    private final TopNewsService service;

    public TopNewsPresenterImpl(TopNewsService service) {
        this.service = service;
    }

    /** The headline list from offset. */
    public void fetchHeadlines(int offset) {
        HttpUtils.invoke(mView, service.getHeadlines(TopNewsService.HEADLINE, offset), new Callback<Map<String, List<NewsItem>>>() {
            @Override
            public void onResponse(Map<String, List<NewsItem>> data) {
                // The key here must be the same one passed to getHeadlines. If that key is
                // missing, an empty list is shown instead.
                List<NewsItem> list = data.get(TopNewsService.HEADLINE);
                mView.refreshView(list == null ? new ArrayList<>() : list);
            }
        });
    }

    /** An article of the list. */
    public void fetchDetail(String docid) {
        HttpUtils.invoke(mView, service.getDetail(docid), new Callback<Map<String, NewsDetail>>() {
            @Override
            public void onResponse(Map<String, NewsDetail> data) {
                // A missing or null article goes to the callback's onError with the docid, instead
                // of refreshing the screen with null.
                if (data.get(docid) == null) {
                    onError(new IllegalStateException(docid));
                } else {
                    mView.refreshView(data.get(docid));
                }
            }
        });
    }
}
