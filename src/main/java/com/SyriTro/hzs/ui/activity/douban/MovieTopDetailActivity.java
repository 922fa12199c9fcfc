/*
 * Shows one movie. Dagger supplies the presenter, the base attaches it, and loadData asks it for
 * the movie whose id came in the launching intent. The answer comes back through refreshView,
 * which fills the title, an info block, the summary and the poster.
 */
package com.SyriTro.hzs.ui.activity.douban;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.douban.Movie;
import com.SyriTro.hzs.injector.component.activity.DaggerMovieDetailComponent;
import com.SyriTro.hzs.presenter.BaseView;
import com.SyriTro.hzs.presenter.impl.DoubanMovieDetailPresenterImpl;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity;
import com.bumptech.glide.Glide;

/**
 * A Douban movie: poster, rating, genres, people and summary.
 */
public class MovieTopDetailActivity extends LoadingBaseActivity<DoubanMovieDetailPresenterImpl> implements BaseView<Movie> {
    /**
     * Intent extra key under which the caller passes the movie id as a String.
     */
    public static final String ID = "id";

    @Override
    protected int layout() {
        return R.layout.activity_movie_detail;
    }

    @Override
    protected void initInject() {
        DaggerMovieDetailComponent.create().injectMovieDetail(this);
    }

    @Override
    protected void loadData() {
        mPresenter.fetchDetail(getIntent().getStringExtra(ID));
    }

    /**
     * Info block lines: original title with year, then the rating average or "-" when there is no
     * rating, then genres joined by " / " or an empty line, then directors and casts through
     * Movie.names.
     */
    @Override
    public void refreshView(Movie data) {
        ((TextView) findViewById(R.id.tv_title)).setText(data.title);
        ((TextView) findViewById(R.id.tv_movie_info)).setText(data.original_title + " (" + data.year + ")"
                + "\n评分 " + (data.rating == null ? "-" : data.rating.average)
                + "\n" + (data.genres == null ? "" : TextUtils.join(" / ", data.genres))
                + "\n导演 " + Movie.names(data.directors)
                + "\n主演 " + Movie.names(data.casts));
        ((TextView) findViewById(R.id.tv_movie_summary)).setText(data.summary);
        // The poster loads only when images is present; otherwise the image view keeps whatever it
        // showed.
        if (data.images != null) {
            Glide.with(this).load(data.images.large).into((ImageView) findViewById(R.id.iv_movie));
        }
    }
}
