/*
 * Shows one channel's live broadcasts in a two-column grid, fetched a page at a time with the
 * channel id and type taken from the fragment arguments. loadData restarts at page 1 and
 * getPageLives sends the request. A page-1 response replaces the list and shows or hides the empty
 * view, and later pages are appended. Pulling up loads the next page until the server's next flag
 * is 0. Tapping an item opens its details, or the login screen when no token is stored, and a
 * successful return from the network error screen posts "refresh" on RxBus.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.NetworkErrorActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class ChannelLiveFragment extends BaseFragment {

    /**
     * The two ints are put under the same keys that onCreate reads back.
     */
    public static ChannelLiveFragment newInstance(int channelId, int type) {
        ChannelLiveFragment fragment = new ChannelLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The field channelId is copied from the bundle only in onCreate, so this changes no requests
     * made by an instance that is already created; without arguments nothing happens.
     */
    public void updateArguments(int channelId) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("channelId", channelId);
        }
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.ll_empty)
    View emptyView;

    private CommonAdapter<LiveBean> mAdapter;


    /**
     * page is the 1-based page being requested; next keeps the last response's more-pages flag and
     * starts at 1 so the first load-more is allowed.
     */
    private int page = 1;
    private int next = 1;

    private int channelId;
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects creation through newInstance; without arguments getArguments() is null here.
        channelId = getArguments().getInt("channelId");
        type = getArguments().getInt("type");
    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);
        // Restarting at page 1 and clearing the no-more-data mark lets load-more work again after
        // an earlier load reached the end.
        page = 1;
        refreshLayout.resetNoMoreData();
        getPageLives();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l_live_pager;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        // Pull-down refresh is off, so reloading goes through loadData and this listener only
        // handles load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses next from the last response: 0 marks the end without a request; otherwise,
                // for example, page 2 becomes 3 and that page is fetched.
                if (next == 0) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getPageLives();
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Only the two-argument convert fills the cell; the overload with a position is empty.
        mAdapter = new CommonAdapter<LiveBean>(getContext(), R.layout.item_live_hot) {
            @Override
            protected void convert(ViewHolder holder, LiveBean liveBean, int position) {
            }

            @Override
            public void convert(ViewHolder holder, LiveBean liveBean) {
                holder.setText(R.id.tv_title, liveBean.title);
                holder.setText(R.id.tv_time, liveBean.create_at);

                GlideUtils.loadImage(2,liveBean.cover,((ImageView) holder.getView(R.id.iv_goods)));
                holder.setText(R.id.tv_pv, liveBean.pv + "人观看");

                TextView textView = holder.getView(R.id.tv_flag);
                // Status 0 is shown as preview and 1 as live, and any other value as replay;
                // preview and replay share one background.
                if (liveBean.status == 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("预告");
                    textView.setBackgroundResource(R.drawable.icon_flag_replay_bg);
                } else if (liveBean.status == 1) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("直播中");
                    textView.setBackgroundResource(R.drawable.icon_flag_bg);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("回放");
                    textView.setBackgroundResource(R.drawable.icon_flag_replay_bg);
                }
                // flag
                if (liveBean.is_vip == 0) {
                    // 免费
                    holder.setVisible(R.id.iv_live_flag, false);
                } else if (liveBean.is_vip == 1) {
                    // 收费
                    holder.setVisible(R.id.iv_live_flag, true);
                    // For paid items an is_buy of exactly 1 shows the bought icon, and any other
                    // value shows the pay icon.
                    if (liveBean.is_buy == 1) {
                        // 已购买
                        holder.setImageResource(R.id.iv_live_flag, R.drawable.icon_live_flag_buy);
                    } else {
                        // 未购买
                        holder.setImageResource(R.id.iv_live_flag, R.drawable.icon_live_flag_pay);
                    }
                } else {
                    // vip
                    holder.setVisible(R.id.iv_live_flag, true);
                    // Any is_vip other than 0 or 1 gets the vip icon.
                    holder.setImageResource(R.id.iv_live_flag, R.drawable.icon_live_flag_vip);
                }

            }

        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LiveBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LiveBean o, int position) {
                // 跳转详情      是否登录?
                if (StringUtil.isEmpty(SHPUtils.getParame(getContext(), "token"))) {
                    // An empty stored token sends the tap to login, and the detail screen is not
                    // opened.
                    CommonUtils.startAct(getContext(),LoginActivity.class);
                    return;
                }
                int id = o.id;
                // The id is passed as a string extra under the key "id".
                CommonUtils.startActWithData(getContext(), LiveDetailActivity.class,"id",""+id);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, LiveBean liveBean, int position) {
                return false;
            }
        });
    }

    private void getPageLives() {
        // Offline, no request is made and a load-more's page increment is undone; the error screen
        // opens only if the app is not already showing one.
        if(!NetworkUtils.isConnected()){
           // The guard keeps page at 1 for a first-page load; for example, an offline load-more
           // that moved page from 2 to 3 returns it to 2.
           if (page > 1) {
               page--;
           }
           // Stops the load-more indicator even though no request is sent.
           refreshLayout.finishLoadMore();
           Intent intent = new Intent(getContext(),NetworkErrorActivity.class);
           // Request code 1212 is the one onActivityResult checks before posting "refresh".
           if(!MyApplication.instance.isErrorShow()){
               startActivityForResult(intent, 1212);
           }
           return;

        }
        // Requests the current channelId, page and type values; the callbacks below read page
        // again when the response arrives.
        addMainSubscription(
                HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                        .sendRequest()
                        .channelLive(channelId, page, type),

                new HttpResultCall<HttpResult<LiveModel>, LiveModel>() {
                    @Override
                    public void onResponse(LiveModel data, String code) {
                        // The flag is stored before the list is handled, so the next load-more
                        // sees this response's value.
                        next = data.next;
                        // After page 1, results are appended; for example, page 3 adds its items
                        // after those from pages 1 and 2.
                        if (page > 1) {
                            mAdapter.addMoreDatas(data.list);
                        } else {
                            // The empty view is set only from a first-page response; an empty
                            // appended page leaves it unchanged.
                            if(data.list.size()==0) {
                                emptyView.setVisibility(View.VISIBLE);
                            }else{
                                emptyView.setVisibility(View.GONE);
                            }
                            mAdapter.setNewDatas(data.list);
                        }
                        refreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // Steps page back so that the next load-more asks for the failed page
                        // again, then stops the indicator before the base error handling runs.
                        page--;
                        refreshLayout.finishLoadMore();
                        super.onErr(msg, code);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1212 posts the "refresh" string on the shared RxBus; other
        // results are ignored.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 1212) {
                RxBus.getInstance().post("refresh");
            }
        }
    }
}
