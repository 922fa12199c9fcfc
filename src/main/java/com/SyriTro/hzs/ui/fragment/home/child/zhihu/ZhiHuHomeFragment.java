/*
 * Shows Zhihu daily stories in the list that NewsListFragment drives, with a row of theme links
 * above it. The base class calls load with a page number, and page 1 also fetches the themes. The
 * presenter hands the themes back through showThemes. A story tap opens ZhiHuDetailActivity and a
 * theme tap opens ZhihuThemeActivity, each with the item's id.
 */
package com.SyriTro.hzs.ui.fragment.home.child.zhihu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.SyriTro.hzs.bean.zhihu.ZhihuThemes;
import com.SyriTro.hzs.injector.component.fragment.DaggerZhihuHomeComponent;
import com.SyriTro.hzs.presenter.impl.ZhiHuPresenterImpl;
import com.SyriTro.hzs.ui.activity.zhihu.ZhiHuDetailActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhihuThemeActivity;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

import java.util.List;

/** 知乎日报: today's stories, then earlier days as the list scrolls; the themes above them. */
public class ZhiHuHomeFragment extends NewsListFragment<ZhiHuPresenterImpl, ZhihuDaily.Story> implements ZhiHuPresenterImpl.ThemesView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhihu_home;
    }

    @Override
    protected int pageSize() {
        // Reports a size of one. It works together with hasMore below, which ends paging when a
        // batch comes back empty rather than when it comes back short.
        return 1;
    }

    /** A day's stories: the days run out when one comes back empty. */
    @Override
    protected boolean hasMore(List<ZhihuDaily.Story> data) {
        return !data.isEmpty();
    }

    @Override
    public void showThemes(List<ZhihuThemes.Theme> themes) {
        LinearLayout bar = getView().findViewById(R.id.ll_themes);
        // Cleared first because the themes are fetched again on every page-1 load, which would
        // otherwise add a second copy of each link.
        bar.removeAllViews();
        for (ZhihuThemes.Theme theme : themes) {
            TextView tv = new TextView(mContext);
            tv.setText(theme.name);
            // setPadding takes pixels, so these gaps are not scaled by screen density.
            tv.setPadding(24, 16, 24, 16);
            tv.setOnClickListener(v -> startActivity(new Intent(mContext, ZhihuThemeActivity.class)
                    .putExtra(ZhihuThemeActivity.ID, theme.id)));
            bar.addView(tv);
        }
        // An empty theme list hides the whole scroller instead of leaving a blank strip.
        getView().findViewById(R.id.hsv_themes).setVisibility(themes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initInject() {
        DaggerZhihuHomeComponent.create().injectZhihuhome(this);
    }

    @Override
    protected void load(int page) {
        mPresenter.fetchStories(page);
        if (page == 1) {
            mPresenter.fetchThemes();
        }
    }

    @Override
    protected void onItemClick(ZhihuDaily.Story item) {
        startActivity(new Intent(mContext, ZhiHuDetailActivity.class).putExtra(ZhiHuDetailActivity.ID, item.id));
    }
}
