// Stand-in for SmartRefreshLayout 1.x (not served for this build): only the members this project calls.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls up at the end of the content, or scrolls it to its end; the caller
 * ends it with finishLoadMore().
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
