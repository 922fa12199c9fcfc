package com.SyriTro.hzs.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its listener for more rows when scrolled to its last row, until told
 * there are no more.
 */
public class XRecycleView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshAndLoadMoreListener listener;
    private boolean loading;
    private boolean more = true;

    public XRecycleView(Context context) {
        this(context, null);
    }

    public XRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listener == null || loading || !more || dy <= 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /** No more rows to load. */
    public void setloadMoreDone() {
        loading = false;
        more = false;
    }

    /** A load is over; more rows may follow when moreData is true. */
    public void setloadMoreDone(boolean moreData) {
        loading = false;
        more = moreData;
    }

    public void setReFreshComplete() {
        loading = false;
        more = true;
    }
}
