/*
 * Pages through the headlines twenty at a time and opens a tapped headline's article by its docid.
 */
package com.SyriTro.hzs.ui.fragment.home.child;

import android.content.Intent;

import com.SyriTro.hzs.bean.topnews.NewsItem;
import com.SyriTro.hzs.injector.component.fragment.DaggerTopNewsComponent;
import com.SyriTro.hzs.presenter.impl.TopNewsPresenterImpl;
import com.SyriTro.hzs.ui.activity.topnews.TopNewsActivity;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** The headline list, twenty a page. */
public class TopNewsFragment extends NewsListFragment<TopNewsPresenterImpl, NewsItem> {

    @Override
    protected int pageSize() {
        return 20;
    }

    @Override
    protected void initInject() {
        DaggerTopNewsComponent.create().injectTopNews(this);
    }

    @Override
    protected void load(int page) {
        // The offset uses 20 directly, matching pageSize, so page 2 starts at 20; the two values
        // must be kept in step.
        mPresenter.fetchHeadlines((page - 1) * 20);
    }

    @Override
    protected void onItemClick(NewsItem item) {
        startActivity(new Intent(mContext, TopNewsActivity.class).putExtra(TopNewsActivity.ID, item.docid));
    }
}
