/*
 * Shows the user's orders in a paged, pull-to-refresh list and runs the action behind each order's
 * button. loadData sets up the refresh listeners and an RxBus subscription. getData then fetches
 * pages of up to 100 orders, driven by the shared page counter. Pull-to-refresh, bus events, a
 * 1001 activity result and a successful Alipay callback all set page back to 1 and reload. The
 * adapter is created on the first non-empty page, and only then does setListener attach its click
 * listeners. Button taps decode a comma-separated tag and then start a WeChat or Alipay payment,
 * send a cancel, complete or delete request, open another screen, or show an invoice dialog.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LogisticsActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.OrderDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ShenQingRefundActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.OrderAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.InvoiceBean;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageEvent;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderModel;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.bean.WXPreOrderBean;
import com.SyriTro.hzs.ui.activity.lives.listener.ReflushListener;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.payutils.AliPayUtils;
import com.SyriTro.hzs.ui.activity.lives.payutils.WXPayUtils;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyAllOrderFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recycle;
    private OrderAdapter mAdapter;
    /**
     * 1-based page index sent to myOrderList and shared by every reload path: 1 means the result
     * replaces the list, and higher values append to it.
     */
    private int page = 1;
    /**
     * Invoice dialog currently on screen, kept so that opening a new one cancels the old one
     * first.
     */
    private Dialog dialog;
    /**
     * Kept so onDestroy can unsubscribe from the bus.
     */
    private Subscription rxSbscription;//开启订阅
    @Override
    protected int getLayoutId() {
        return R.layout.ac_common_recycleview;
    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        getData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getData's onErr steps it back if this
                // load fails.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData();
                // Clears the no-more-data flag that getData sets on a last page, so load-more
                // works again after a refresh.
                refreshlayout.resetNoMoreData();
            }
        });

        // Reloads from page 1 on any MessageEvent from the bus, so the list is replaced rather
        // than appended to.
        rxSbscription = RxBus.getInstance()
                .toObserverable(MessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageEvent>() {

                    @Override
                    public void call(MessageEvent o) {
                        page = 1;
                        refreshLayout.resetNoMoreData();
                        getData();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is a request code; a result with that code reloads the list from page 1 whatever
        // the result code is.
        if (requestCode == 1001) {
            page = 1;
            refreshLayout.resetNoMoreData();
            getData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling getData after the fragment is destroyed.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

    /**
     * Attaches the adapter's item and button listeners. It needs mAdapter to exist, which holds
     * because getData calls it right after creating the adapter.
     */
    private void setListener() {

        mAdapter.itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag is expected to hold the MyOrderItem itself, which is passed
                // on to the detail screen.
                MyOrderItem bean = (MyOrderItem) v.getTag();
                CommonUtils.startActWithData(getActivity(), OrderDetailActivity.class, "bean", bean);
            }
        };
        mAdapter.btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read by position: field 0 is the order id, field 1 picks the button,
                // field 2 is the status, and fields 3 to 5 vary by branch (order key, pay type or
                // adapter position). For example, "17,1,0,K9,2" gives status 0 and selector "1",
                // so it pays with key "K9"; field 4 is 2, not 1, so it goes to Alipaypayment.
                // Integer.valueOf throws on a missing or non-numeric field.
                String[] data = v.getTag().toString().split(",");
                int status = Integer.valueOf(data[2]);
                if (status == 0) {
                    if ("1".equals(data[1])) {
                        String orderKey = data[3];
                        if (Integer.valueOf(data[4]) == 1) {
                            WXGoodspayment(orderKey, 1);
                        } else {
                            Alipaypayment(orderKey, 1);
                        }

                    } else {
                        // With status 0, any selector other than "1" cancels the order.
                        cancleOrder(data[0], "cancel");

                    }
                } else if (status == 1) {

                    mackToastLONG("已通知商家，商家正加紧为你发货，请耐心等待", getActivity());
                } else if (status == 2) {
                    // With status 2, selector "1" confirms receipt by sending "complete"; any
                    // other selector opens the logistics screen with the order id.
                    if ("1".equals(data[1])) {
                        cancleOrder(data[0], "complete");
                    } else
                        CommonUtils.startActWithData(getActivity(), LogisticsActivity.class, "id", data[0]);
                } else if (status == 3) {
                    if ("1".equals(data[1])) {
                        // Here field 5 is the adapter position of the full item, which is handed
                        // to the next screen.
                        MyOrderItem bean = mAdapter.getItems(Integer.valueOf(data[5]));
                        CommonUtils.startActWithData(getActivity(), ShenQingRefundActivity.class, "id", bean);
                    } else if ("2".equals(data[1])) {
                        cancleOrder(data[0], "delete");
                    }else if("4".equals(data[1])){
                        // For selector "4", field 3 holds the adapter position instead.
                        MyOrderItem bean = mAdapter.getItems(Integer.valueOf(data[3]));
                        showInvoiceDialog(bean.invoice);
                    }
                }


            }
        };
    }

    /**
     * 微信支付订单
     */
    public void WXGoodspayment(String orderKey, int type) {
        // The loading dialog shown here is dismissed in onCompleted.
        showLoadingDialog();
        addMainSubscription(
                HttpUtil.getInstance(getContext())
                        .sendRequest()
                        .wxpaymentvip(AndroidUtils.getAndroidId(getContext()), orderKey, type),
                new HttpResultCall<HttpResult<WXPreOrderBean>, WXPreOrderBean>() {
                    @Override
                    public void onResponse(WXPreOrderBean bean, String msg) {
                        new WXPayUtils(getActivity(), bean);

                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);

                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }
                }
        );

    }

    /**
     * 支付宝支付订单
     */
    public void Alipaypayment(String orderKey, int type) {
        showLoadingDialog();
        addMainSubscription(
                HttpUtil.getInstance(getContext())
                        .sendRequest()
                        .alipayaymentvip(AndroidUtils.getAndroidId(getContext()), 1, orderKey, type),
                new HttpResultCall<HttpResult<Risgter>, Risgter>() {
                    @Override
                    public void onResponse(Risgter risgter, String msg) {
                        // mReflushListener lets the Alipay result reload the list.
                        AliPayUtils pay = new AliPayUtils(getActivity(), mReflushListener);
                        // The server sends the payment string Base64-encoded. It is decoded and
                        // turned into text with the platform default charset before pay receives
                        // it.
                        pay.pay(new String(Base64.decode(risgter.key, Base64.DEFAULT)));
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);

                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }
                }
        );

    }
    /**
     * Requests page `page` with up to 100 orders and merges the result into the adapter. Its
     * callbacks also end the refresh or load-more animation that matches the current page.
     */
    public void getData() {
        addMainSubscription(
                HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                        .sendRequest()
                        .myOrderList(AndroidUtils.getAndroidId(getContext()), page, 100),
                new HttpResultCall<HttpResult<MyOrderModel>, MyOrderModel>() {
                    @Override
                    public void onResponse(MyOrderModel bean, String msg) {
                        //刷新UI
                        if (bean != null&&bean.list.size()!=0) {
                            // The first non-empty response creates the adapter and wires its
                            // listeners; after that, page 1 replaces the data and later pages
                            // append to it.
                            if (mAdapter == null) {
                                mAdapter = new OrderAdapter(getContext(), bean.list);
                                setListener();
                                recycle.setAdapter(mAdapter);

                            } else {
                                if (page == 1) {
                                    mAdapter.setData(bean.list);
                                } else {
                                    mAdapter.addData(bean.list);
                                }
                            }

                        } else {
                            // An empty first page shows a toast and clears any old rows. An empty
                            // later page leaves the list as it is.
                            if (page == 1){
                                mackToastLONG("暂时没有订单", getContext());
                            if (mAdapter != null)
                                mAdapter.clearAll();
                            }

                        }
                        // next == 0 marks the last page, which blocks load-more until
                        // resetNoMoreData is called.
                        if (bean != null && bean.next==0)
                            refreshLayout.setNoMoreData(true);


                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Stepping page back after a failed load-more makes the next load-more
                            // ask for the same page again instead of skipping it.
                            page--;
                            refreshLayout.finishLoadMore();

                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The page value tells which animation is running: 1 means refresh,
                        // anything higher means load-more.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();

                        }
                    }
                });
    }
    /**
     * Receives the Alipay result: status "0" reloads from page 1, any other status changes
     * nothing, and the other two overloads do nothing.
     */
    private ReflushListener mReflushListener = new ReflushListener() {
        @Override
        public void reflush(String status, String msg) {
            if ("0".equals(status)) {
                page = 1;
                refreshLayout.resetNoMoreData();
                getData();
            }
        }

        @Override
        public void reflush(Object obj) {

        }

        @Override
        public void reflush() {

        }
    };

    /*
    * 删除、取消、确认收货 订单
    * */
    private void cancleOrder(String id, String type) {
        // Sends the order id with the action type ("cancel", "complete" or "delete"). On success
        // it shows the server's message and reloads from page 1.
        addMainSubscription(
                HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                        .sendRequest()
                        .cancleOrder(id, type, AndroidUtils.getAndroidId(MyApplication.instance.getApplicationContext())),
                new HttpResultCall<HttpResult<Object>, Object>() {
                    @Override
                    public void onResponse(Object bean, String msg) {
                        //刷新UI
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
                        dismissDialog();
                    }
                }
        );

    }

    /**
     * Shows the given invoice's details in a dialog that closes when tapped outside or with either
     * button.
     */
    private void showInvoiceDialog(InvoiceBean bean) {
        // Only one invoice dialog exists at a time: an open one is cancelled before the field is
        // replaced.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();

        dialog = new Dialog(getContext(), R.style.Dialog1);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dg_invoice_info, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);// 点击屏幕外部可关闭Dialog
        dialog.setCancelable(true);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is set to 80% of the screen after show(); for example, a 1080 px screen gives
        // 1080 * 0.8 = 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        final TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
        final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        final TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        final TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
        // If bean is null, the dialog still opens and the text views keep their layout defaults.
        if (bean != null) {

            // Any status above 0 shows the first label and 0 or below shows the second. A
            // title_type of 1 shows the first type label and any other value shows the second.
            tv_status.setText(bean.getStatus() > 0 ? "已邮寄" : "未开票");
            tv_type.setText(bean.getTitle_type() == 1 ? "个人" : "企业");
            tv_company.setText(bean.getCompany());
            tv_number.setText(bean.getCompany_id());

        }

        // Both buttons only close the dialog; the same dialog field is read when the button is
        // tapped.
        view.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        view.findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void initInject() {

    }

}
