/*
 * Shows a paged list of withdrawal records for one type, fetched with HttpUtil's withdraw(page,
 * type). loadData and pull-to-refresh request page 1, and load-more asks for the next page unless
 * the last response's next flag was 0. page is the page being requested, and loadedPage is the
 * last page that loaded, so offline or failed requests can roll page back. A page-1 response
 * replaces the list and toggles the empty view, while later pages are appended. An OK result from
 * the network error screen starts an automatic refresh.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.NetworkErrorActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.WithdrawBean;
import com.SyriTro.hzs.ui.activity.lives.bean.WithdrawResultBean;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TakeRecordFragment extends BaseFragment {

    /**
     * Built in initView, so it is null until then.
     */
    private CommonAdapter<WithdrawBean> mAdapter;
    /**
     * Page number sent with the next or in-flight request; starts at 1.
     */
    private int page = 1;
    /**
     * Last page that loaded, 0 before any success; page is reset to it on failure.
     */
    private int loadedPage = 0;

    /**
     * Read from the arguments in onCreate and sent with every withdraw request.
     */
    private int type;

    /**
     * These three views are set by TakeRecordFragment_ViewBinding and cleared again on unbind.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    View emptyView;

    /**
     * Next flag from the latest response, where 0 means no further pages. It starts at 1 so the
     * first load-more may request.
     */
    private int next = 1;

    public static TakeRecordFragment newInstance(int type) {

        //每次调用这个都会得到新的fragment对象
        TakeRecordFragment  fragment = new TakeRecordFragment();
        Bundle args = new Bundle();
        // onCreate reads the value back under the same "type" key.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 改变bundle中的tab类型
     *
     * @param type
     */
    public void updateArguments(int type) {
        // Only the Bundle changes; type was copied in onCreate, so requests from this instance
        // keep the earlier value. Without an arguments Bundle nothing happens.
        Bundle arg = getArguments();
        if (arg != null) {
            //更新tab类型
            arg.putInt("type", type);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments to be set, as newInstance does.
        type = getArguments().getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l_live_pager;
    }

    @Override
    protected void initView() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // No request when the server said there is no more; only the footer switches to
                // no-more-data.
                if(next == 0){
                    refreshLayout.setNoMoreData(true);

                } else {
                    // page is advanced before the request, and a failure rolls it back to
                    // loadedPage.
                    page++;
                    getPageRecord();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, with the no-more-data mark cleared so load-more works again
                // after the end was reached.
                page = 1;
                refreshLayout.resetNoMoreData();
                getPageRecord();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows one WithdrawBean, chosen by status.
        mAdapter = new CommonAdapter<WithdrawBean>(getContext(),R.layout.item_take_record) {
            @Override
            protected void convert(ViewHolder holder, WithdrawBean s, int position) {

            }
            @Override
            public void convert(ViewHolder holder, WithdrawBean o) {

                // Status 0 shows the audit icon and the creation time, status 1 the completed text
                // and the update time, and any other value the rejected text and the update time.
                if(o.getStatus() == 0 ){
                    holder.setImageResource(R.id.iv_pic,R.drawable.icon_audit);
                    holder.setText(R.id.tv_state,"提现(审核中)");
                    holder.setText(R.id.tv_time,o.getCreate_at());

                }else  if(o.getStatus() == 1 ){
                    holder.setImageResource(R.id.iv_pic,R.drawable.icon_take_money);
                    holder.setText(R.id.tv_state,"提现(已完成)");
                    holder.setText(R.id.tv_time,o.getUpdate_at());
                }else {
                    holder.setImageResource(R.id.iv_pic,R.drawable.icon_take_money);
                    holder.setText(R.id.tv_state,"提现(已拒绝)");
                    holder.setText(R.id.tv_time,o.getUpdate_at());
                }
                // The cash value gets a leading "-", so 50 shows as -50.
                holder.setText(R.id.tv_money,"-"+o.getCash());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void initInject() {

    }

    @Override
    protected void loadData() {
        // Resets to the first page and clears loadedPage and the no-more-data mark before
        // fetching, so a reload starts from a clean list.
        setState(STATE_SUCCESS);
        page = 1;
        loadedPage = 0;
        refreshLayout.resetNoMoreData();
        getPageRecord();
    }

    private void getPageRecord() {

        // When offline, no request is sent and the error screen opens only if the application is
        // not already showing one; the refresh and load-more spinners are finished here.
        if(!NetworkUtils.isConnected()){
            Intent intent = new Intent(getContext(), NetworkErrorActivity.class);
            if(!MyApplication.instance.isErrorShow()){
                startActivityForResult(intent,1212);
            }
            // Before any load, loadedPage is 0, so page becomes 0. A later load-more then asks for
            // page 1, which takes the replace branch below.
            page = loadedPage;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().withdraw(page,type),new HttpResultCall<HttpResult<WithdrawResultBean>,WithdrawResultBean>() {
            @Override
            public void onResponse(WithdrawResultBean data,String code) {
                // Set only on success, so it always names a page whose rows are shown.
                loadedPage = page;

                next = data.getNext();

                // Pages above 1 append to the list. Only here does next == 0 mark no more data at
                // once.
                if(page >1){
                    mAdapter.addMoreDatas(data.getList());
                    refreshLayout.finishLoadMore();
                    if(next == 0){
                        refreshLayout.setNoMoreData(true);
                    }
                }else{

                    // Page 1 (or lower) replaces the list. Both spinners are finished because this
                    // page can come from loadData, refresh or a load-more after rollback. A next
                    // of 0 here is acted on at the next load-more attempt.
                    if(data.getList().size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                    mAdapter.setNewDatas(data.getList());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onErr(String code, int msgid) {
                // Returns page to the last page that loaded, so the next load-more asks for the
                // page after the rows shown.
                page = loadedPage;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                super.onErr(code, msgid);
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
        // Only an OK result for request 1212, the request started when offline, refreshes.
        // autoRefresh runs the refresh listener, so page is reset to 1.
        if(resultCode == Activity.RESULT_OK && requestCode == 1212){
            refreshLayout.autoRefresh();
        }
    }
}
