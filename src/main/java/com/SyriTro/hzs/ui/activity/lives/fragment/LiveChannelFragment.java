/*
 * Shows live channels from the server in a two-column grid, and tapping a tile opens the subscribe
 * detail screen for that channel. Both loadData and pull-to-refresh call getChannel, and each
 * successful response replaces the adapter's list. When there is no network, it opens an error
 * screen with request code 1212. If that screen returns RESULT_OK, onActivityResult starts an auto
 * refresh, which runs getChannel again through the refresh listener.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.NetworkErrorActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveChannelBean;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LiveChannelFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created once in initView and refilled with each successful fetch.
     */
    private CommonAdapter<LiveChannelBean> mAdapter;
    /**
     * Computed once in initView and applied to every bound tile so that all cover images share one
     * height.
     */
    private int imageHeight;

    public static LiveChannelFragment newInstance(Bundle args) {
        LiveChannelFragment fragment = new LiveChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_live_channel;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        // Integer math applies until the float multiply: a 1080px screen with 30dp equal to 90px
        // gives (1080-90)/2 = 495, and 495*90/165 = 270px, so each image is 165:90 of the column
        // width.
        imageHeight = (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30)) / 2 * 90.0f / 165);

        // Only pull-to-refresh is used, which is why onLoadMore below is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getChannel();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new CommonAdapter<LiveChannelBean>(getContext(), R.layout.item_live_channel) {
            @Override
            protected void convert(ViewHolder holder, LiveChannelBean bean, int position) {
                // The height is set on every bind because recycled holders come back with whatever
                // layout params they had before.
                holder.getView(R.id.rl_image).getLayoutParams().height = imageHeight;
                holder.setText(R.id.tv_pv, bean.getPv() + "人观看");
                holder.setText(R.id.home_title, bean.getName());
                // The flag shows only when isLive is exactly 1; both branches set visibility so a
                // recycled row never keeps a stale flag.
                if (bean.getIsLive() == 1) {
                    holder.setVisible(R.id.tv_flag, true);
                } else {
                    holder.setVisible(R.id.tv_flag, false);
                }
                GlideUtils.loadImage(2, bean.getCover(), (ImageView) holder.getView(R.id.iv_goods));
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LiveChannelBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, LiveChannelBean bean, int position) {
                // Only name, avatar and id are copied, with id turned into a string; putExtra with
                // an object requires SubscribeModel to be Serializable or Parcelable.
                SubscribeModel model = new SubscribeModel();
                model.name = bean.getName();
                model.avatar = bean.getAvatar();
                model.id = bean.getId() + "";
                Intent intent = new Intent(getContext(), SubscribeDetailActivity.class);
                intent.putExtra("model", model);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, LiveChannelBean bean, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The state is set to success before the request returns, so a failed fetch leaves the
        // grid empty and does not change the state here.
        setState(STATE_SUCCESS);
        getChannel();
    }

    private void getChannel() {
        // Offline path: the error screen opens only if the application says one is not already
        // showing, and the refresh is finished either way so the spinner stops.
        if (!NetworkUtils.isConnected()) {
            Intent intent = new Intent(getContext(), NetworkErrorActivity.class);
            if (!MyApplication.instance.isErrorShow()) {
                startActivityForResult(intent, 1212);
            }
            refreshLayout.finishRefresh();
            return;
        }
        // The request is sent with the device's Android id and registered through
        // addMainSubscription.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().
                channel(AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<List<LiveChannelBean>>, List<LiveChannelBean>>() {

            @Override
            public void onResponse(List<LiveChannelBean> result, String msg) {
                // Both the success and error paths finish the refresh, so a pull never leaves the
                // header spinning.
                refreshLayout.finishRefresh();
                // Replaces the whole list instead of appending, matching the disabled load-more.
                mAdapter.setNewDatas(result);
            }

            @Override
            public void onErr(String err, int code) {
                super.onErr(err, code);
                refreshLayout.finishRefresh();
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
        // 1212 matches the request code used when opening the error screen; autoRefresh fires
        // onRefresh, which fetches the channels again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1212) {
            refreshLayout.autoRefresh();
        }
    }
}
