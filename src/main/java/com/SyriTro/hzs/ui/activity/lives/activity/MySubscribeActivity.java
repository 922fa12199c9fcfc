/*
 * Lists the user's subscribed channels, one page at a time. The page field is shared by the
 * refresh and load-more handlers, getData, the response callbacks and onActivityResult. A response
 * for page 1 replaces the list and toggles the empty view; a later page is appended. A next of 0
 * disables load-more until the next refresh resets it. A failed request rolls page back, and error
 * code 405 sends the user to login and closes this screen. Returning from a channel's detail
 * always reloads page 1.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.MyDingYueModel;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.utils.GlideUtils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的订阅：已订阅的频道（发布者），分页；点一行进频道详情，回来时重新取第一页（可能已取消订阅）。
 */
public class MySubscribeActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private CommonAdapter<SubscribeModel> mAdapter;
    /**
     * The page number for the next request, starting at 1. The handlers change it before calling
     * getData, and onErr undoes an increment.
     */
    private int page = 1;

    @Override
    protected int layout() {
        return R.layout.activity_my_subscribe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订阅");
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.ll_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<SubscribeModel>(this, R.layout.item_my_subscribe) {
            @Override
            protected void convert(ViewHolder holder, SubscribeModel item, int position) {
                GlideUtils.load(MySubscribeActivity.this, item.avatar, (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_fans, item.fans + "个粉丝");
                holder.setText(R.id.tv_info, item.introduction);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SubscribeModel>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, SubscribeModel model, int position) {
                Intent intent = new Intent(MySubscribeActivity.this, SubscribeDetailActivity.class);
                // These extras are what the detail screen receives. It is started for a result so
                // onActivityResult can reload on return.
                intent.putExtra("isSu", 1);
                intent.putExtra("model", model);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, SubscribeModel model, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                // Clears the no-more-data flag set after the last page; without this, load-more
                // would stay disabled after a pull-to-refresh.
                layout.resetNoMoreData();
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Incremented before the request; if the request fails, onErr brings it back down.
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Each request sends the device's Android ID and the current page. The call is registered
        // through the base class's addMainSubscription.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .mySubscribe(AndroidUtils.getAndroidId(this), page), new HttpResultCall<HttpResult<MyDingYueModel>, MyDingYueModel>() {
            @Override
            public void onResponse(MyDingYueModel data, String msg) {
                // page decides how the result is used, so a response is read against the page
                // value at the time it arrives.
                if (page == 1) {
                    mAdapter.setNewDatas(data.list);
                    // The empty view is judged only on page 1, since an empty later page just
                    // means the list has ended. data.list must be non-null here.
                    emptyView.setVisibility(data.list.isEmpty() ? View.VISIBLE : View.GONE);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addMoreDatas(data.list);
                    refreshLayout.finishLoadMore();
                }
                // next == 0 marks the last page. Load-more then stays off until onRefresh or
                // onActivityResult calls resetNoMoreData.
                if (data.next == 0) {
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                // Example: a load-more from page 3 asks for page 4. If it fails, page returns to
                // 3, so the next load-more asks for page 4 again. Page 1 is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped, because the callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Code 405 opens the login screen and finishes this one, so the list is not left
                // showing without a session.
                if (code == 405) {
                    CommonUtils.startAct(MySubscribeActivity.this, LoginActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so even a cancelled return from the detail screen
        // reloads page 1.
        if (requestCode == 1) {
            page = 1;
            refreshLayout.resetNoMoreData();
            getData();
        }
    }
}
