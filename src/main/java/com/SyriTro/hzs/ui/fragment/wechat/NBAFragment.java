/*
 * The NBA news list on top of NewsListFragment. It turns page numbers into row offsets for
 * NBAPresenterImpl and opens NBAActivity with a tapped item's docid.
 */
package com.SyriTro.hzs.ui.fragment.wechat;

import android.content.Intent;

import com.SyriTro.hzs.bean.topnews.NewsItem;
import com.SyriTro.hzs.injector.component.fragment.DaggerNBAComponent;
import com.SyriTro.hzs.presenter.impl.NBAPresenterImpl;
import com.SyriTro.hzs.ui.activity.topnews.NBAActivity;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** The NBA news list, twenty a page. */
public class NBAFragment extends NewsListFragment<NBAPresenterImpl, NewsItem> {

    @Override
    protected int pageSize() {
        return 20;
    }

    @Override
    protected void initInject() {
        DaggerNBAComponent.create().injectNBA(this);
    }

    @Override
    protected void load(int page) {
        // Page 1 asks from offset 0 and page 3 from offset 40. The 20 here has to match pageSize.
        mPresenter.fetchNBA((page - 1) * 20);
    }

    @Override
    protected void onItemClick(NewsItem item) {
        startActivity(new Intent(mContext, NBAActivity.class).putExtra(NBAActivity.ID, item.docid));
    }
}
