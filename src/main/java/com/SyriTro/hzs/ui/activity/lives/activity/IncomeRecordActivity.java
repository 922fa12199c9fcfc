/*
 * Shows a paged list of income records fetched through myIncome, with pull-to-refresh reloading
 * page 1 and load-more requesting the next page. onCreate and both listeners set page first and
 * then call getPageRecord, whose response either replaces the list (page 1) or appends to it
 * (later pages). A next value of zero from the server turns load-more off. loadedPage lets a
 * failed request roll page back. The empty placeholder is toggled only by a first-page response.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.IncomeRecordBean;
import com.SyriTro.hzs.ui.activity.lives.bean.RecordResultBean;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.utils.GlideUtils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class IncomeRecordActivity extends BaseActivity{

    @BindView(R.id.top_root)
    RelativeLayout topRl;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_right)
    ImageView rightIv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    View emptyView;

    private CommonAdapter<IncomeRecordBean> mAdapter;
    /**
     * Holds the next value from the last response. Zero marks the end of the data.
     */
    private int next;
    /**
     * Page number of the request last sent: set to 1 for a fresh load, raised by load-more and
     * rolled back to loadedPage on error.
     */
    private int page;
    /**
     * Last page whose response arrived. It starts at 0, so if the very first request fails, page
     * drops to 0 and the next load-more asks for page 1 again.
     */
    private int loadedPage = 0;

    @Override
    protected int layout() {
        return R.layout.ac_income_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        setTitle("收益记录");
        initViews();
        page = 1;
        // Starts with load-more enabled before the first page arrives.
        refreshLayout.resetNoMoreData();
        getPageRecord();
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> map = new HashMap<>();
        map.put("pagename", "收益记录");
        map.put("page_type", "列表页");
        map.put("page_modular", "个人中心");
        map.put("page_content_id", "");
        // Reports a page view event with these properties on top of whatever the base class
        // tracks.
        MobclickAgent.onEvent(this, "pageview", map);
    }

    private void initTitle() {

        topRl.setBackgroundResource(R.color.red);
        backIv.setImageResource(R.drawable.icon_top_back);
        titleTv.setTextColor(Color.WHITE);
        setStatusBar(R.color.red,false,R.color.colorWhite);
    }

    private void initViews() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request, e.g. with page 2 shown this asks for 3, and a failure
                // sets page back to 2 so no page number is skipped.
                page ++;
                getPageRecord();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // Re-enables load-more, since an earlier last-page response may have set
                // no-more-data.
                refreshlayout.resetNoMoreData();
                getPageRecord();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<IncomeRecordBean>(this, R.layout.item_income_record) {
            @Override
            public void convert(ViewHolder holder, IncomeRecordBean incomeRecordBean) {

                holder.setText(R.id.tv_product_name, incomeRecordBean.getProductName());
                holder.setText(R.id.tv_time, incomeRecordBean.getTime());
                GlideUtils.loadImage(2,incomeRecordBean.getCover(),(ImageView) holder.getView(R.id.iv_pic));
                // The amount is shown with a leading plus, e.g. 12.5 becomes "+12.5".
                holder.setText(R.id.tv_money,"+" + incomeRecordBean.getDistribut_money());
            }

            @Override
            protected void convert(ViewHolder holder, IncomeRecordBean o, int position) {

            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void getPageRecord() {
        // Requests the current page; the callback chooses replace or append only by whether page
        // is above 1.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().myIncome(page), new HttpResultCall<HttpResult<RecordResultBean>, RecordResultBean>() {
            @Override
            public void onResponse(RecordResultBean resultBean, String msg) {
                loadedPage = page;
                // Saved on every response and checked by both branches to set the no-more-data
                // flag.
                next = resultBean.getNext();
                // Pages after the first append to the rows already shown and close only the
                // load-more indicator.
                if (page > 1) {
                    mAdapter.addMoreDatas(resultBean.getList());
                    refreshLayout.finishLoadMore();
                    if (next == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                }else {
                    // Only the first page decides the empty placeholder; an empty later page
                    // leaves it as it was.
                    if (resultBean.getList().size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                    mAdapter.setNewDatas(resultBean.getList());
                    refreshLayout.finishRefresh();
                    // Load-more is closed here too because a first page can be reached through
                    // load-more. For example, if the initial request fails, page rolls back to 0,
                    // load-more raises it to 1, and that response lands in this branch.
                    refreshLayout.finishLoadMore();
                    if (next == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }

            @Override
            public void onErr(String message, int code) {
                // Returns page to the last page that loaded, so the next load-more asks for the
                // page after the rows shown.
                page = loadedPage;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                super.onErr(message, code);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
