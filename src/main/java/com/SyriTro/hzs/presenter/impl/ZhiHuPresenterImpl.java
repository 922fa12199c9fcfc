package com.SyriTro.hzs.presenter.impl;

import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.SyriTro.hzs.bean.zhihu.ZhihuThemes;
import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.http.utils.Callback;
import com.SyriTro.hzs.http.utils.HttpUtils;
import com.SyriTro.hzs.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ZhiHuPresenterImpl extends BasePresenter {
    private final ZhiHuService service;

    public ZhiHuPresenterImpl(ZhiHuService service) {
        this.service = service;
    }

    /** The day of the last stories shown; the next page is the day before it. */
    private String date;

    /** Page 1: today; later pages: the day before the last one shown. */
    public void fetchStories(int page) {
        HttpUtils.invoke(mView, page == 1 || date == null ? service.getLatest() : service.getBefore(date),
                new Callback<ZhihuDaily>() {
                    @Override
                    public void onResponse(ZhihuDaily data) {
                        date = data.date;
                        mView.refreshView(data.stories == null ? new ArrayList<>() : data.stories);
                    }
                });
    }

    public void fetchThemes() {
        HttpUtils.invoke(mView, service.getThemes(), new Callback<ZhihuThemes>() {
            @Override
            public void onResponse(ZhihuThemes data) {
                if (mView instanceof ThemesView && data.others != null) {
                    ((ThemesView) mView).showThemes(data.others);
                }
            }
        });
    }

    /** A screen that also shows the themes. */
    public interface ThemesView {
        void showThemes(List<ZhihuThemes.Theme> themes);
    }
}
