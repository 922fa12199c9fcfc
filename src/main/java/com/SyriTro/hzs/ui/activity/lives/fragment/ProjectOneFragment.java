/*
 * Shows a paged, pull-to-refresh list of projects for this device and opens a project's detail
 * screen when a row is tapped. The first load, refresh and load-more each set page and then call
 * getData. getData requests that page from ProjectImpl and updates the adapter and the refresh
 * layout from the reply. page is the page being requested and loadedPage the last one whose reply
 * parsed; a failed or unparsed reply sets page back to loadedPage.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.SyriTro.hzs.lvy.model.bean.ProjectBean;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.lvy.ui.adapter.ProjectListAdapter;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.jetbrains.annotations.NotNull;

public class ProjectOneFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.SyriTro.hzs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page the next getData call requests: refresh sets it to 1, and load-more raises it by one
     * before sending.
     */
    private int page = 1;
    /**
     * Last page whose reply parsed. It is 0 until one does, so a failure before any success sets
     * page to 0.
     */
    private int loadedPage = 0;
    private ProjectListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return com.SyriTro.hzs.R.layout.fragment_project_one;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        initRefreshLayout();
        initRv();
    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);
        getData();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                // getData only starts the request, so this clears the no-more-data flag before the
                // page 1 reply arrives, and that reply can still set the flag again.
                refreshLayout.resetNoMoreData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // From loadedPage 2 this requests page 3; if that request fails, page goes back to
                // 2.
                page += 1;
                getData();
            }
        });
    }

    private void initRv() {
        mAdapter = new ProjectListAdapter(null, true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectBean.ItemBean bean = (ProjectBean.ItemBean) adapter.getItem(position);
            // A null item is skipped, so only rows with a bean open the detail screen, which gets
            // the bean's id under the key "id".
            if (bean != null) {
                Intent intent = new Intent(mContext, MyProjectDetailAct.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // Only page changes between calls from this fragment; the other filters are null.
        String androidId = AndroidUtils.getAndroidId(mContext);
        new ProjectImpl().findList(null, null, androidId, page, null, null).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(@Nullable String s) {
                ProjectBean bean = FastJsonUtils.getResult(s, ProjectBean.class);
                if (bean != null) {
                    loadedPage = page;
                    // Page 1 comes from the first load or a refresh. The list is replaced, and
                    // both indicators are closed because either one may be running.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mAdapter.setNewData(bean.getProject());
                    } else {
                        refreshLayout.finishLoadMore();
                        mAdapter.addData(bean.getProject());
                    }
                    // A next of 0 turns load-more off; a null next leaves it on.
                    if (bean.getNext() != null && bean.getNext() == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // An unparsed reply is handled like an error.
                    page = loadedPage;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void _onError(@NotNull Throwable e) {
                // Returns page to the last page that loaded, so the next load-more asks for the
                // page after the rows shown.
                page = loadedPage;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
