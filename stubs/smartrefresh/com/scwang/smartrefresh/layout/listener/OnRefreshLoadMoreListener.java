// Stand-in for SmartRefreshLayout 1.x (not served for this build): only the members this project calls.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both the refresh and the load-more callback in one listener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
