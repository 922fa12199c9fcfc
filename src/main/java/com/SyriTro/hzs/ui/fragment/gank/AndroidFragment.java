/*
 * Pages through Android articles ten at a time, asking the presenter by page number and size, and
 * opens a tapped article's url in whatever app handles ACTION_VIEW.
 */
package com.SyriTro.hzs.ui.fragment.gank;

import android.content.Intent;
import android.net.Uri;

import com.SyriTro.hzs.bean.gank.GankResult;
import com.SyriTro.hzs.injector.component.fragment.DaggerAndroidComponent;
import com.SyriTro.hzs.presenter.impl.GankIoAndroidPresenterImpl;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** gank.io: the Android articles, ten a page; a tap opens the article. */
public class AndroidFragment extends NewsListFragment<GankIoAndroidPresenterImpl, GankResult.Item> {

    @Override
    protected int pageSize() {
        return 10;
    }

    @Override
    protected void initInject() {
        DaggerAndroidComponent.create().injectAndroid(this);
    }

    @Override
    protected void load(int page) {
        // The page number is passed as is, starting from 1, unlike the start offset used by the
        // other paged lists.
        mPresenter.fetchAndroid(page, pageSize());
    }

    @Override
    protected void onItemClick(GankResult.Item item) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
    }
}
