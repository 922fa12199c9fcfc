/*
 * Shows one channel's page: a header with its avatar, name, cover, introduction and subscribe
 * state, above a paged list of the channel's live sessions. onCreate reads the channel from the
 * intent, sizes the header, fills it from that data and starts two requests. getData loads list
 * pages into mAdapter, and getInfoData replaces model with fresh channel details and the server's
 * subscribe state. The refresh layout drives paging through the shared page and loadedPage
 * counters. Header buttons open the channel's web page, search or share, or call addSub, which
 * sets the subscribe label from the reply and posts the new state on RxBus.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.activity.SearchAct;
import com.SyriTro.hzs.lvy.utils.DateUtils;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.bean.RxLiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.ShareUtil;
import com.SyriTro.hzs.utils.GlideUtils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SubscribeDetailActivity extends BaseActivity {

    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_subscribe_title)
    TextView tv_subscribe_title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_sub)
    TextView subTv;
    @BindView(R.id.intro_tv)
    TextView introTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Channel data, first from the intent extra and then replaced by the publisherInfo response,
     * so later clicks use the newer fields. Its id must parse as an int for getData.
     */
    SubscribeModel model;
    @BindView(R.id.rl_top)
    RelativeLayout topRl;
    @BindView(R.id.rl_top_content)
    RelativeLayout topContentRl;
    @BindView(R.id.iv_top)
    ImageView topIv;
    /**
     * Page to request next: starts at 1, goes up on load-more and back to 1 on refresh.
     */
    private int page = 1;
    /**
     * Last page whose response arrived, used by onErr to undo page after a failed request.
     */
    private int loadedPage = 0;
    /**
     * Subscribe state: 0 shows the subscribe label, any other value shows the subscribed one.
     */
    private int isSu;
    private int topHeight;
    private CommonAdapter<LiveBean> mAdapter;

    @Override
    protected int layout() {
        return R.layout.activity_subscribe_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so model is already set for any code the base class runs
        // during it. The extra is required, because model is dereferenced below.
        model = (SubscribeModel) getIntent().getSerializableExtra("model");
        super.onCreate(savedInstanceState);
        // Header keeps a 375:220 aspect ratio relative to the screen width
        topHeight = (int) (ScreenUtils.getScreenWidth() * 220.0f / 375.0f);
        // For a 1080 px wide screen this gives 1080 * 220 / 375 = 633.6, cut to 633 px.
        topRl.getLayoutParams().height = topHeight;
        ((RelativeLayout.LayoutParams)topContentRl.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight();
        // Without the extra the default 1 shows the subscribed label until getInfoData answers.
        isSu = getIntent().getIntExtra("isSu", 1);
        if (isSu == 0) {
            subTv.setText("+ 订阅");
        } else {
            subTv.setText("已订阅");
        }
        GlideUtils.load(this, model.avatar, img);
        name.setText(model.name);
        tv_subscribe_title.setText(model.name);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        page = 1;
        // The first list page and the channel details are requested at the same time, each with
        // its own callback.
        getData("%");
        getInfoData();
        // Load-more asks for the next page. Refresh restarts at page 1 and clears the no-more-data
        // flag that a last page set.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData("%");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData("%");
                refreshLayout.resetNoMoreData();
            }
        });
        mAdapter = new CommonAdapter<LiveBean>(this, R.layout.item_subscribe_live) {
            @Override
            protected void convert(ViewHolder holder, LiveBean item, int pos) {
                GlideUtils.loadImage(2,item.cover, (ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_time, DateUtils.yyyyMMdd(item.create_at));
                holder.setText(R.id.title, item.title);
                holder.setText(R.id.tv_seenum, item.pv +"人观看");

                if (item.status == 0){
                    holder.setText(R.id.status, "预告");
                }else if(item.status == 1){
                    holder.setText(R.id.status, "直播中");
                }else {
                    holder.setText(R.id.status, "回顾");
                }

                if (item.is_vip == 0){
                    holder.setVisible(R.id.iv_live_flag, false);
                }else if(item.is_vip == 1){
                    holder.setVisible(R.id.iv_live_flag, true);
                    if (item.is_buy == 1){
                        holder.setImageResource(R.id.iv_live_flag, R.drawable.icon_live_flag_buy);
                    }else {
                        holder.setImageResource(R.id.iv_live_flag, R.drawable.icon_live_flag_pay);
                    }
                }else {
                    holder.setVisible(R.id.iv_live_flag, true);
                    holder.setImageResource(R.id.iv_live_flag, R.drawable.icon_live_flag_vip);
                }

            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LiveBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LiveBean data, int position) {
                // Opens the live session detail, passing the item's id as a string extra.
                CommonUtils.startActWithData(SubscribeDetailActivity.this, LiveDetailActivity.class, "id", data.id + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, LiveBean data, int position) {
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests the current page of the channel's lives, using model.id parsed as an int. On
     * success it replaces the list for page 1 or appends for later pages.
     */
    public void getData(String channelName) {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .channelLive(Integer.parseInt(model.id), page, 0), new HttpResultCall<HttpResult<LiveModel>, LiveModel>() {
            @Override
            public void onResponse(LiveModel liveModel, String info) {
                // Recorded on success even when the page is empty, so onErr can roll back to it.
                loadedPage = page;
                // An empty or null first page gets a toast, while an empty later page just appends
                // nothing.
                if ((liveModel == null || liveModel.list.size() == 0) && (page == 1)) {
                    mackToastLONG("没有直播信息", SubscribeDetailActivity.this);
                }

                // Both animations are stopped because either a refresh or a load-more may be
                // waiting on this response.
                if (liveModel == null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                if (page == 1) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    mAdapter.setNewDatas(liveModel.list);
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addMoreDatas(liveModel.list);
                }

                // next == 0 marks the last page, so load-more stays off until a refresh resets it.
                if (liveModel.next == 0) {
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onErr(String message, int resultCode) {
                // Example: after page 3 loaded, load-more moves page to 4; if that request fails,
                // page returns to 3 and the next load-more asks for 4 again.
                super.onErr(message, resultCode);
                // This returns page to the last page that loaded, so a failed refresh or load-more
                // leaves the next load-more asking for the page after the rows shown.
                page = loadedPage;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> map = new HashMap<>();
        map.put("pagename", "频道详情");
        map.put("page_type", "内容页");
        map.put("page_modular", "频道");
        map.put("page_content_id", model.id + "");
        MobclickAgent.onEvent(this, "pageview", map);
    }

    @OnClick({R.id.iv_detail, R.id.iv_search, R.id.iv_share, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_detail:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", model.info1);
                intent.putExtra("title", "频道详情");
                startActivity(intent);
                break;
            case R.id.iv_search:
                Intent search = new Intent();
                search.setClass(this, SearchAct.class);
                search.putExtra("type",6);
                search.putExtra("id",model.id);
                startActivity(search);
                break;
            case R.id.iv_share:
                // Hands ShareUtil the channel's name, introduction and info, with a fixed logo
                // drawable and the root view.
                new ShareUtil(this,
                        topRl.getRootView(),
                        model.name,
                        R.drawable.luyan_logo,
                        model.introduction,
                        model.info,
                        1);
                break;
            case R.id.tv_sub:
                addSub();
                break;
        }
    }

    /**
     * Shows the loading dialog, then fetches the channel details. On success it replaces model,
     * loads the cover into the header image, and sets the introduction and the subscribe label
     * from is_subscribe. A null result keeps the intent data. The dialog is closed on both error
     * and completion.
     */
    public void getInfoData() {
        showLoadingDialog();

        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .publisherInfo(model.id + ""), new HttpResultCall<HttpResult<SubscribeModel>, SubscribeModel>() {
            @Override
            public void onResponse(SubscribeModel subscribeModel, String info) {
                if (subscribeModel != null) {
                    model = subscribeModel;
                    GlideUtils.load(SubscribeDetailActivity.this, model.cover, topIv);
                    introTv.setText(subscribeModel.introduction);
                    isSu = subscribeModel.is_subscribe;
                    if (isSu == 0) {
                        subTv.setText("+ 订阅");
                    } else {
                        subTv.setText("已订阅");
                    }
                }
            }

            @Override
            public void onErr(String message, int resultCode) {
                super.onErr(message, resultCode);
                dismissDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }


    /**
     * Sends a subscribe request with the channel id and the device's Android ID. The new state
     * comes from the server's message text: only the exact subscribed text sets isSu to 1, and any
     * other message sets 0. The state is then posted on RxBus as RxLiveBean(2, isSu) for its
     * subscribers.
     */
    public void addSub() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .addSubscribe(model.id, AndroidUtils.getAndroidId(getApplicationContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object o, String info) {
                mackToastLONG(info, getApplicationContext());
                if ("已订阅".equals(info)) {
                    subTv.setText("已订阅");
                    isSu = 1;
                } else {
                    isSu = 0;
                    subTv.setText("+ 订阅");
                }
                RxBus.getInstance().post(new RxLiveBean(2, isSu));
            }

            @Override
            public void onErr(String message, int resultCode) {
                super.onErr(message, resultCode);
            }

            @Override
            public void onCompleted() {
                dismissDialog();
                super.onCompleted();
            }
        });
    }
}
