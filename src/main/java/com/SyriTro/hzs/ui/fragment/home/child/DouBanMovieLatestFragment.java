/*
 * Shows the movies in theatres as one unpaged list; pulling to refresh fetches the whole list
 * again, and a tap opens the movie's detail screen by its id.
 */
package com.SyriTro.hzs.ui.fragment.home.child;

import android.content.Intent;

import com.SyriTro.hzs.bean.douban.Movie;
import com.SyriTro.hzs.injector.component.fragment.DaggerDoubanMovieLatestComponent;
import com.SyriTro.hzs.presenter.impl.DoubanHotMoviePresenterImpl;
import com.SyriTro.hzs.ui.activity.douban.MovieTopDetailActivity;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** Douban: the movies in theatres. */
public class DouBanMovieLatestFragment extends NewsListFragment<DoubanHotMoviePresenterImpl, Movie> {

    @Override
    protected void initInject() {
        DaggerDoubanMovieLatestComponent.create().injectDoubanMovieLatest(this);
    }

    @Override
    protected void load(int page) {
        // pageSize stays 0, so page is always 1 here and is ignored.
        mPresenter.fetchInTheaters();
    }

    @Override
    protected void onItemClick(Movie item) {
        startActivity(new Intent(mContext, MovieTopDetailActivity.class).putExtra(MovieTopDetailActivity.ID, item.id));
    }
}
