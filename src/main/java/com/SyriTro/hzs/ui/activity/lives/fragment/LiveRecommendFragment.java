/*
 * Shows a list of recommended items taken from a LiveDetailModel handed in through setDetailModel,
 * and opens a different screen for each item depending on its type. It also sends collect and
 * subscribe requests for the same model, writes the returned state back into detailModel's flags
 * and posts it on RxBus as an RxLiveBean (code 1 for collection, 2 for subscription). No data is
 * fetched here: loadData only marks the state as success, and initView fills the list from
 * whatever model has already been set. detailModel is shared by the list, the header fields, the
 * click handlers and the network callbacks, and those callbacks change it in place.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveRecommendBean;
import com.SyriTro.hzs.ui.activity.lives.bean.RxLiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.utils.Utils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.anthony.rvhelper.wrapper.HeaderAndFooterWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 简述：直播推荐
 */
public class LiveRecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned directly by LiveRecommendFragment_ViewBinding, so these bound fields must not be
     * private.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    View emptyView;

    private CommonAdapter<LiveRecommendBean> mAdapter;
    private HeaderAndFooterWrapper<LiveRecommendBean> headerWrapper;

    /**
     * Single source for the list, the header fields and both toggle requests; the response
     * callbacks and onSubscriptionChanged change its is_subscribe, is_collection and
     * publisher_fans in place.
     */
    private LiveDetailModel detailModel;
    /**
     * These header views are looked up only in showHeader; starIv is also redrawn by the
     * addCollect response.
     */
    private ImageView headIv, starIv;
    private TextView nameTv, channelTv, fansTv, subTv, pvTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_live_recommend;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void loadData() {
        // The content comes from setDetailModel rather than from a request, so the page is marked
        // successful at once.
        setState(STATE_SUCCESS);
    }


    @Override
    protected void initView() {
        // The list is a fixed snapshot of detailModel.recommend, so both pull-to-refresh and
        // load-more are turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row binds name to the title, info to the description, and loads the cover URL into
        // the image through GlideUtils.
        mAdapter = new CommonAdapter<LiveRecommendBean>(getContext(), R.layout.item_live_recommend) {
            @Override
            protected void convert(ViewHolder viewHolder, LiveRecommendBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getName());
                viewHolder.setText(R.id.tv_des, item.getInfo());
                GlideUtils.load(mContext, item.getCover(), (ImageView) viewHolder.getView(R.id.iv_img));
            }
        };
        recyclerView.setAdapter(mAdapter);
        // detailModel may not have been set yet, so the list is only filled when it is present;
        // the null check further down guards the empty view.
        if (detailModel != null) {
            mAdapter.setNewDatas(detailModel.recommend);
        }
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LiveRecommendBean>() {


            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LiveRecommendBean liveRecommendBean, int position) {
                // The type picks the target screen, and url carries an id for types 1 to 3. For
                // example, type 2 with url "57" opens LiveDetailActivity with id "57". Any type
                // other than 1, 2 or 3, including 0, falls through to WebActivity, with url as the
                // address and name as the title.
                if (liveRecommendBean.getType() == 1) {//课程
                    CommonUtils.startActWithData(getActivity(), GoodsDetailActivity.class, "id", liveRecommendBean.getUrl());
                } else if (liveRecommendBean.getType() == 2) {//直播
                    CommonUtils.startActWithData(getContext(), LiveDetailActivity.class, "id", liveRecommendBean.getUrl());

                } else if (liveRecommendBean.getType() == 3) {//资料
                    Intent intent = new Intent(getContext(), MyProjectDetailAct.class);
                    intent.putExtra("name", liveRecommendBean.getName());
                    intent.putExtra("id", liveRecommendBean.getUrl());
                    startActivity(intent);
                } else {//其他跳网址
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", liveRecommendBean.getUrl());
                    intent.putExtra("title", liveRecommendBean.getName());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, LiveRecommendBean liveRecommendBean, int position) {
                // Returning false leaves long presses unhandled by the list.
                return false;
            }
        });

        // The null test comes first so that recommend is not read from a missing model; a model
        // whose list is empty also shows the empty view.
        if (detailModel == null || detailModel.recommend.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Has to be called before initView runs for the list to be filled; a later call is seen only
     * by the header and the click and request methods that read detailModel.
     */
    public void setDetailModel(LiveDetailModel model) {
        this.detailModel = model;
    }

    /**
     * Looks up the header views, sends their clicks to onClick, and fills them from detailModel
     * when one is set. Any flag value other than 1 shows the unstarred icon and the "+ 订阅" label.
     */
    private void showHeader(View headView) {
        nameTv = headView.findViewById(R.id.tv_name);
        pvTv = headView.findViewById(R.id.tv_pv);
        starIv = headView.findViewById(R.id.iv_star);
        subTv = headView.findViewById(R.id.tv_sub);
        headIv = headView.findViewById(R.id.iv_top_head);
        channelTv = headView.findViewById(R.id.tv_channel);
        fansTv = headView.findViewById(R.id.tv_fans);

        subTv.setOnClickListener(this);
        starIv.setOnClickListener(this);
        headView.findViewById(R.id.rl_dingyue).setOnClickListener(this);
        if(detailModel!=null){
            nameTv.setText(detailModel.title);
            // For example, a pv of 120 shows "观看人数：120人".
            pvTv.setText("观看人数："+detailModel.pv+"人");
            if(detailModel.is_collection==1) {
                starIv.setImageResource(R.drawable.icon_collection_s);
            }else{
                starIv.setImageResource(R.drawable.icon_collection_n);
            }
            if(detailModel.is_subscribe==1) {
                subTv.setText("已订阅");
            }else{
                subTv.setText("+ 订阅");
            }
            GlideUtils.load(getContext(),detailModel.publisher_avatar,headIv);
            channelTv.setText(detailModel.publisher_name);
            fansTv.setText(detailModel.publisher_fans+"个粉丝");
            // The list is reset from the model and headerWrapper is told to redraw.
            mAdapter.setNewDatas(detailModel.recommend);
            headerWrapper.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Ids other than these three are ignored.
        switch (v.getId()) {
            case R.id.iv_star://收藏
                addCollect();
                break;
            case R.id.tv_sub://订阅
                addSub();
                break;
            case R.id.rl_dingyue://点击头像
                // Copies the publisher fields into a SubscribeModel and passes it with the current
                // is_subscribe flag to the publisher screen.
                SubscribeModel model = new SubscribeModel();
                model.name = detailModel.publisher_name;
                model.avatar = detailModel.publisher_avatar;
                model.id = detailModel.publisher_id;
                model.fans = detailModel.publisher_fans;
                Intent intent = new Intent(getContext(), SubscribeDetailActivity.class);
                intent.putExtra("isSu", detailModel.is_subscribe);
                intent.putExtra("model", model);
                startActivity(intent);
                break;
        }
    }

    public void addSub() {
        // Sends the publisher id with the device's Android ID; the message text in the reply, not
        // the payload, decides the new subscription state.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().addSubscribe(detailModel.publisher_id, AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object object, String message) {
                mackToastLONG(message, getContext());
                // Only the exact text "已订阅" counts as subscribed; any other message sets the flag
                // to 0 before the new state is broadcast with code 2.
                if ("已订阅".equals(message)) {
                    detailModel.is_subscribe = 1;
                } else {
                    detailModel.is_subscribe = 0;
                }
                RxBus.getInstance().post(new RxLiveBean(2, detailModel.is_subscribe));
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
            }

            @Override
            public void onCompleted() {
                // Closes the loading dialog before the base completion handling runs.
                dismissDialog();
                super.onCompleted();
            }
        });
    }

    public void addCollect() {
        // The dialog opened here is closed in onCompleted.
        showLoadingDialog();
        // Sends the model's id with the device's Android ID; the reply's message text decides the
        // new collection state.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().addCollect(1, detailModel.id, AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object object, String message) {
                mackToastLONG(message, getContext());
                // Unlike addSub, a message that matches neither "已取消" nor "已收藏" leaves
                // is_collection as it was. The icon is then redrawn from the flag, and the flag is
                // broadcast with code 1.
                if ("已取消".equals(message)) {
                    detailModel.is_collection = 0;
                } else if ("已收藏".equals(message)) {

                    detailModel.is_collection = 1;
                }
                if(detailModel.is_collection==1) {
                    starIv.setImageResource(R.drawable.icon_collection_s);
                }else{
                    starIv.setImageResource(R.drawable.icon_collection_n);
                }
                RxBus.getInstance().post(new RxLiveBean(1, detailModel.is_collection));
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                // After the base error handling, an error code of 405 opens LoginActivity.
                if (code == 405) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    public void onSubscriptionChanged(int change) {
        // Parses the fan count with Utils.toInt, adds the change and stores the result back as a
        // string. For example, "12" with a change of -1 becomes "11". Only the model is updated;
        // fansTv is not redrawn here.
        int fans = Utils.toInt(detailModel.publisher_fans);
        fans += change;
        detailModel.publisher_fans = String.valueOf(fans);
    }
}
