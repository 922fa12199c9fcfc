/*
 * Lists a paged record of live items for one type, with pull-to-refresh and load-more. Every load
 * goes through getPageRecord, which requests the shared page counter. A successful response
 * records loadedPage and the server's next flag, while a failure or an offline check rolls page
 * back to loadedPage. Page 1 replaces the rows and toggles the empty view, and later pages append.
 * Returning from the network error screen with success starts a new refresh.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.NetworkErrorActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class StudyFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    View emptyView;
    /**
     * page is the page being requested, loadedPage the last page that succeeded, and next the
     * server flag where 0 means no further pages. next starts at 1, so load-more is allowed until
     * a response says otherwise.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int next = 1;
    /**
     * Record type sent with each request. Within this class it is read from the arguments only in
     * onCreate, so updateArguments changes the bundle but not this field once the fragment has
     * been created.
     */
    private int type;

    private CommonAdapter<LiveBean> mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.l_live_pager;
    }


    @Override
    protected void initInject() {

    }

    /**
     * Stores type in the fragment arguments, where onCreate reads it back.
     */
    public static StudyFragment newInstance(int type) {
        StudyFragment studyFragment = new StudyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        studyFragment.setArguments(bundle);
        return studyFragment;
    }

    public void updateArguments(int type) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("type", type);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected void loadData() {
        // Resets paging and the no-more-data flag, then requests page 1.
        setState(STATE_SUCCESS);
        page = 1;
        loadedPage = 0;
        refreshLayout.resetNoMoreData();
        getPageRecord();
    }

    @Override
    protected void initView() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Once a response has reported next as 0, load-more only marks the list as
                // finished and sends no request.
                if (next == 0) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    // Example: with page 2 loaded, this asks for page 3; if that fails, onErr puts
                    // page back to 2.
                    page++;
                    getPageRecord();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets page to 1 but leaves loadedPage alone; loadedPage becomes 1 when
                // the response arrives.
                page = 1;
                refreshLayout.resetNoMoreData();
                getPageRecord();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommonAdapter<LiveBean>(getContext(), R.layout.item_my_study) {
            @Override
            public void convert(ViewHolder holder, LiveBean data) {
                GlideUtils.loadImage(2, data.cover, (ImageView) holder.getView(R.id.iv_pic));
                holder.setText(R.id.tv_title, data.title);
                holder.setText(R.id.tv_info, data.info);
            }

            @Override
            protected void convert(ViewHolder viewHolder, LiveBean liveBean, int position) {

            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LiveBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LiveBean data, int position) {
                CommonUtils.startActWithData(getContext(), LiveDetailActivity.class, "id", data.id + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, LiveBean data, int position) {
                return false;
            }
        });
    }

    private void getPageRecord() {
        // When offline, the error screen opens only if it is not already showing, using request
        // code 1212. The page returns to the last page that loaded and the indicators are finished.
        if (!NetworkUtils.isConnected()) {
            page = loadedPage;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            Intent intent = new Intent(getContext(), NetworkErrorActivity.class);
            if (!MyApplication.instance.isErrorShow())
                startActivityForResult(intent, 1212);
            return;
        }
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                .sendRequest().watchRecord(page, type), new HttpResultCall<HttpResult<LiveModel>, LiveModel>() {

            @Override
            public void onResponse(LiveModel body, String msg) {
                loadedPage = page;
                next = body.next;
                // A page above 1 means a load-more, so rows are appended and the footer is
                // stopped; next 0 also marks the end of the list.
                if (page > 1) {
                    mAdapter.addMoreDatas(body.list);
                    refreshLayout.finishLoadMore();
                    if (next == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // On page 1 the empty view shows only when the list is empty, and the rows are
                    // replaced rather than appended.
                    if (body.list.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    mAdapter.setNewDatas(body.list);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErr(String msg, int code) {
                // Returns page to the last page that loaded, so the next load-more asks for the
                // page after the rows shown.
                page = loadedPage;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                super.onErr(msg, code);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1212 matches the one used to open the network error screen. A RESULT_OK
        // return starts a refresh, which runs onRefresh and reloads page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1212) {
            refreshLayout.autoRefresh();
        }
    }
}
