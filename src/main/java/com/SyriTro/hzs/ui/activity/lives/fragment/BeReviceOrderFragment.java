/*
 * Lists the user's orders with the status from orderStatus(), one page at a time, with
 * pull-to-refresh and load-more. loadData starts the first request and hooks the refresh
 * callbacks. Each getData response either creates the adapter, replaces its rows on page 1, or
 * appends a later page. Every callback shares the page counter and the adapter. Row buttons read a
 * comma-separated tag to choose an action. Actions that change an order call cancleOrder, which
 * reloads from page 1 when it succeeds.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LogisticsActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.OrderDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ShenQingRefundActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.OrderAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class BeReviceOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recycle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays null until the first non-empty response arrives; setListener and the empty-list
     * clearing both depend on that.
     */
    private OrderAdapter mAdapter;

    /**
     * One-based page number. It is raised before a load-more request and lowered again if that
     * request fails, so the next attempt asks for the same page.
     */
    private int page = 1;

    @Override
    protected void initView() {

    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_common_recycleview;
    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        getData();
        // onRefresh calls resetNoMoreData so load-more works again after an earlier
        // setNoMoreData(true) marked the last page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                getData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData();
                refreshlayout.resetNoMoreData();
            }
        });

    }

    /**
     * Must run only after mAdapter is assigned. onResponse calls it right after creating the
     * adapter.
     */
    private void setListener() {
        mAdapter.itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row view's tag holds its MyOrderItem, which is passed to the detail screen
                // under the key "bean".
                MyOrderItem data = (MyOrderItem) v.getTag();
                CommonUtils.startActWithData(getActivity(), OrderDetailActivity.class, "bean", data);
            }
        };

        mAdapter.btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = v.getTag().toString();
                // tag 形如 "id,类型,状态,..."，以逗号分隔
                String[] data = tag.split(",");
                // The status is the tag's third field. A tag with fewer than three fields, or a
                // non-numeric status, throws here. For example, the tag "17,1,2" gives status 2
                // and type "1", which leads to cancleOrder("17", "complete").
                int status = Integer.valueOf(data[2]);
                switch (status) {
                    // Status 0 cancels the order unless the type field is "1".
                    case 0:
                        if (!"1".equals(data[1])) {
                            //取消订单
                            cancleOrder(data[0], "cancel");
                        }
                        break;
                    case 1:
                        break;
                    // Status 2 confirms receipt for type "1". Any other type opens the logistics
                    // screen with the order id.
                    case 2:
                        if ("1".equals(data[1])) {

                            //确认收货
                            cancleOrder(data[0], "complete");
                        } else {
                            //查看物流
                            CommonUtils.startActWithData(getActivity(), LogisticsActivity.class, "id", data[0]);
                        }

                        break;
                    case 3:
                        if ("1".equals(data[1])) {
                            // For type "1" the sixth field is an adapter position, so this tag
                            // needs at least six fields. The item at that position opens the
                            // refund request screen.
                            MyOrderItem mOrderItem = mAdapter.getItems(Integer.valueOf(data[5]));
                            CommonUtils.startActWithData(getActivity(), ShenQingRefundActivity.class, "id", mOrderItem);
                        } else if ("2".equals(data[1])) {

                        }
                        break;
                }

            }
        };
    }

    public void getData() {
        SHPUtils.getParame(getContext(), "token");
        // Every request sends the device's Android id, the current page, and orderStatus() as the
        // filter.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                .sendRequest()
                .myOrderList(AndroidUtils.getAndroidId(getContext()), page, orderStatus())
                , new HttpResultCall<HttpResult<MyOrderModel>, MyOrderModel>() {

                    @Override
                    public void onResponse(MyOrderModel response, String msg) {
                        // An empty result shows a toast and clears the list only on page 1. An
                        // empty later page adds nothing, and page keeps its raised value.
                        if (response == null || response.list.size() == 0) {
                            if (page == 1) {
                                mackToastLONG("暂时没有订单", getContext());
                                if (mAdapter != null) {
                                    mAdapter.clearAll();
                                }
                            }
                        } else {
                            if (mAdapter == null) {
                                mAdapter = new OrderAdapter(getContext(), response.list);
                                setListener();
                                recycle.setAdapter(mAdapter);
                            } else if (page == 1) {
                                mAdapter.setData(response.list);
                            } else {
                                mAdapter.addData(response.list);
                            }

                        }
                        // The response field next equal to 0 marks the last page and turns off
                        // load-more until the next refresh.
                        if (response != null && response.next == 0) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Rolls back the page that load-more raised, so a failed page is not
                            // skipped.
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // page tells which indicator is active: 1 means a refresh, anything else
                        // means a load-more.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        super.onCompleted();
                    }
                });
    }

    /**
     * Sends the order id and the action ("cancel" or "complete") with the device id. On success it
     * shows the server message and reloads from page 1 so the list reflects the change.
     */
    private void cancleOrder(String id, String type) {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                        .sendRequest()
                        .cancleOrder(id, type, AndroidUtils.getAndroidId(MyApplication.instance.getApplicationContext()))
                , new HttpResultCall<HttpResult<Object>, Object>() {

                    @Override
                    public void onResponse(Object response, String msg) {
                        mackToastLONG(msg, getContext());
                        page = 1;
                        getData();
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the progress dialog once the request finishes.
                        dismissDialog();
                    }
                });
    }

    /** The order status that this tab lists. */
    protected int orderStatus() {
        // This value goes straight to myOrderList as the status filter on every page request.
        // Because the method is protected, a subclass can override it to reuse the paging and
        // button handling for another status.
        return 2;
    }
}
