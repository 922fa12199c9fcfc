/*
 * Combines two ZhiHuService requests for the same id with Observable.zip: the story detail and its
 * extra data. zip waits for one item from each, then attaches the extra to the detail and hands
 * that single ZhihuDetail to the attached screen.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.zhihu.ZhihuDetail;
import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import rx.Observable;

public class ZhiHuDetailPresenterImpl extends BasePresenter {
    private final ZhiHuService service;

    public ZhiHuDetailPresenterImpl(ZhiHuService service) {
        this.service = service;
    }

    /** The story with its like and comment counts. */
    public void fetchDetail(long id) {
        HttpUtils.invoke(mView, Observable.zip(service.getDetail(id), service.getExtra(id),
                (detail, extra) -> {
                    // The detail object is changed in place, and its extra field is set before the
                    // object reaches the screen. If either source completes without emitting, zip
                    // emits nothing and no refresh happens.
                    detail.extra = extra;
                    return detail;
                }), new Callback<ZhihuDetail>() {
            @Override
            public void onResponse(ZhihuDetail data) {
                mView.refreshView(data);
            }
        });
    }
}
