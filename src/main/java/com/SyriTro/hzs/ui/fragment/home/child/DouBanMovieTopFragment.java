/*
 * Pages through the top-ranked movies ten at a time and opens a tapped movie's detail screen by
 * its id.
 */
package com.SyriTro.hzs.ui.fragment.home.child;

import android.content.Intent;

import com.SyriTro.hzs.bean.douban.Movie;
import com.SyriTro.hzs.injector.component.fragment.DaggerDoubanMovieTopComponent;
import com.SyriTro.hzs.presenter.impl.DouBanMovieTopPresenterImpl;
import com.SyriTro.hzs.ui.activity.douban.MovieTopDetailActivity;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** Douban: the top 250, ten a page. */
public class DouBanMovieTopFragment extends NewsListFragment<DouBanMovieTopPresenterImpl, Movie> {

    @Override
    protected int pageSize() {
        return 10;
    }

    @Override
    protected void initInject() {
        DaggerDoubanMovieTopComponent.create().injectDoubanMovieTop(this);
    }

    @Override
    protected void load(int page) {
        // Converts the page, counted from 1, to a start offset: page 1 starts at 0 and page 3 at
        // 20, each asking for 10 rows.
        mPresenter.fetchTop250((page - 1) * pageSize(), pageSize());
    }

    @Override
    protected void onItemClick(Movie item) {
        startActivity(new Intent(mContext, MovieTopDetailActivity.class).putExtra(MovieTopDetailActivity.ID, item.id));
    }
}
