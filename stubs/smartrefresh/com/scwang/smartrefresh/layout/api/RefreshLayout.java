// Stand-in for SmartRefreshLayout 1.x (not served for this build): only the members this project calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /**
     * Ends a refresh: the header goes back out of sight.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a load-more: the footer goes back out of sight.
     */
    RefreshLayout finishLoadMore();

    /**
     * true: load-more is no longer triggered and the footer says there is no more data.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /**
     * Same as setNoMoreData(false).
     */
    RefreshLayout resetNoMoreData();

    /**
     * Shows the header and calls the refresh listener, as if the user had pulled.
     */
    boolean autoRefresh();

    /**
     * Shows the footer and calls the load-more listener.
     */
    boolean autoLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
