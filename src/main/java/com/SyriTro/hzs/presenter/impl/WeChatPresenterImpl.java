/*
 * Fetches a page of articles from WeChatService and shows them on the attached screen. The list is
 * passed on only when the reply's code is 200 and its newslist is present.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.wechat.WeChatNews;
import com.SyriTro.hzs.http.service.WeChatService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;

public class WeChatPresenterImpl extends BasePresenter {
    private final WeChatService service;

    public WeChatPresenterImpl(WeChatService service) {
        this.service = service;
    }

    /** A page of articles; a page past the end comes back empty. */
    public void fetchNews(int page, int num) {
        // The service takes the page size before the page number: fetchNews(2, 10) sends
        // getNews(10, 2).
        HttpUtils.invoke(mView, service.getNews(num, page), new Callback<WeChatNews>() {
            @Override
            public void onResponse(WeChatNews data) {
                // Any other code, or a null list, refreshes the screen with an empty list.
                mView.refreshView(data.code == 200 && data.newslist != null ? data.newslist : new ArrayList<>());
            }
        });
    }
}
