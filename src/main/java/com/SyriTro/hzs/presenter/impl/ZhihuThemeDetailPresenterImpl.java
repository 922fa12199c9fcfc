/*
 * Loads one theme's daily by id from ZhiHuService and passes the whole ZhihuDaily to the attached
 * screen, not only its stories.
 */
package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

public class ZhihuThemeDetailPresenterImpl extends BasePresenter {
    private final ZhiHuService service;

    public ZhihuThemeDetailPresenterImpl(ZhiHuService service) {
        this.service = service;
    }

    public void fetchTheme(long id) {
        HttpUtils.invoke(mView, service.getTheme(id), new Callback<ZhihuDaily>() {
            @Override
            public void onResponse(ZhihuDaily data) {
                // The screen receives the full object without any null check, so it reads the
                // stories and the other fields itself.
                mView.refreshView(data);
            }
        });
    }
}
