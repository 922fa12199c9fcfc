/*
 * Loads the comments of a story from ZhiHuService. kind is passed unchanged to getComments, and
 * the resulting list goes to the attached screen.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.zhihu.ZhihuComments;
import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;

public class ZhihuCommentPresenterImpl extends BasePresenter {
    private final ZhiHuService service;

    public ZhihuCommentPresenterImpl(ZhiHuService service) {
        this.service = service;
    }

    /** kind: "long-comments" or "short-comments". */
    public void fetchComments(long id, String kind) {
        HttpUtils.invoke(mView, service.getComments(id, kind), new Callback<ZhihuComments>() {
            @Override
            public void onResponse(ZhihuComments data) {
                // Null comments become an empty list, so the screen always receives a list.
                mView.refreshView(data.comments == null ? new ArrayList<>() : data.comments);
            }
        });
    }
}
