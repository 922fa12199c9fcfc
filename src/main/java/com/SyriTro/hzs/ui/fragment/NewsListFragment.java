/*
 * Shared list screen: initView wires a refresh layout and a recycler view to the injected adapter,
 * and page tracks which page load was last asked for. A refresh or the first load resets page to
 * 1, and refreshView replaces the rows; a load-more increments page, and refreshView appends.
 * Failures reported through setState roll back a load-more so the same page is asked for again.
 */
package com.SyriTro.hzs.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.presenter.BasePresenter;
import com.SyriTro.hzs.presenter.BaseView;

import java.util.List;

/**
 * A news list: pull to refresh, the next page when the end shows (where the list pages), a tap
 * opens the row.
 */
public abstract class NewsListFragment<T extends BasePresenter, D> extends BaseFragment<T> implements BaseView<List<D>> {
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    /** The page asked for last, from 1. */
    protected int page = 1;

    /** Asks the presenter for this page. */
    protected abstract void load(int page);

    protected abstract void onItemClick(D item);

    /** Rows of a full page; 0 when the list doesn't page. */
    protected int pageSize() {
        return 0;
    }

    protected boolean hasMore(List<D> data) {
        // A full page means more may follow: with pageSize 10, a page of 10 rows keeps load-more
        // going and a page of 7 ends it.
        return data.size() >= pageSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        refreshLayout = getView().findViewById(R.id.srl_news);
        recyclerView = getView().findViewById(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(() -> load(page = 1));
        if (pageSize() > 0) {
            // Load-more is wired only for paged lists; the others show a single page.
            mAdapter.setOnLoadMoreListener(() -> load(++page), recyclerView);
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick((D) adapter.getItem(position)));
    }

    @Override
    protected void loadData() {
        refreshLayout.setRefreshing(true);
        load(page = 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void refreshView(List<D> data) {
        refreshLayout.setRefreshing(false);
        if (page == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        if (pageSize() > 0) {
            // An empty page always ends load-more, whatever hasMore says.
            if (!data.isEmpty() && hasMore(data)) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void setState(int viewState) {
        if (viewState != STATE_ERROR && viewState != STATE_FAILED) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A failed load-more steps page back so the next attempt asks for the same page: page 3
        // fails and becomes 2, so the retry asks for 3 again.
        if (page > 1) {
            page--;
            mAdapter.loadMoreFail();
        } else if (viewState == STATE_FAILED) {
            mackToastSHORT("加载失败，请稍后重试", mContext);
        }
    }
}
