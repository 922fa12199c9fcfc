/*
 * Lists the user's paid VIP orders, one page at a time. The page field is shared by the refresh
 * and load-more handlers, getData and its callbacks. A pull-to-refresh resets it to 1 and
 * re-enables load-more, and a load-more increments it before the request. A page-1 response
 * replaces the list and toggles the empty text, while later pages are appended. A next of 0 ends
 * paging, and a failed request undoes the increment.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.bean.VIPModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The VIP purchase records (购买记录), reached from VipInfoActivity: paid VIP orders, paged.
 */
public class RecordActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter<Risgter> mAdapter;
    /**
     * The page to request next. It starts at 1 and is changed before each request, not after the
     * response.
     */
    private int page = 1;

    @Override
    protected int layout() {
        return R.layout.activity_vip_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购买记录");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                // Re-enables load-more after an earlier response with next == 0 switched it off.
                layout.resetNoMoreData();
                getData();
            }
        });
        // Each row shows the price with a ¥ sign, the purchase time, and the end of validity.
        mAdapter = new CommonAdapter<Risgter>(this, R.layout.item_vip_record) {
            @Override
            protected void convert(ViewHolder holder, Risgter record, int position) {
                holder.setText(R.id.tv_record_price, "¥" + record.price);
                holder.setText(R.id.tv_record_time, "购买时间：" + record.time);
                holder.setText(R.id.tv_record_end, "有效期至：" + record.end_at);
            }
        };
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // The request carries only the page number. The subscription is handed to the base class's
        // addMainSubscription.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().vipRecord(page),
                new HttpResultCall<HttpResult<VIPModel>, VIPModel>() {
                    @Override
                    public void onResponse(VIPModel result, String msg) {
                        // Page 1 replaces the whole list, so a refresh drops rows loaded earlier;
                        // later pages are appended below.
                        if (page == 1) {
                            mAdapter.setNewDatas(result.list);
                            // The empty text is decided on page 1 only, because an empty later
                            // page just means no more records. result.list must be non-null here.
                            findViewById(R.id.tv_empty).setVisibility(result.list.isEmpty() ? View.VISIBLE : View.GONE);
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.addMoreDatas(result.list);
                            refreshLayout.finishLoadMore();
                        }
                        // next == 0 means there is no further page, so load-more stays off until
                        // onRefresh calls resetNoMoreData.
                        if (result.next == 0) refreshLayout.setNoMoreData(true);
                    }

                    @Override
                    public void onErr(String err, int codeId) {
                        super.onErr(err, codeId);
                        // Example: a load-more moves page from 2 to 3, and the request fails. page
                        // returns to 2, so the next pull asks for 3 again. Page 1 stays at 1.
                        if (page > 1) page--;
                        // Both indicators are stopped, because onErr cannot tell whether a refresh
                        // or a load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
