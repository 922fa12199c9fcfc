/*
 * Shows the "hot" live tab: an image carousel of slides, a channel tab strip and a ViewPager of
 * per-channel pages, all filled from one live-index request. initView sizes the carousel, sets up
 * pull-to-refresh and an RxBus listener, and then calls getChannel. Pull-to-refresh, the RxBus
 * "refresh" message and a successful return from the network-error screen all trigger the refresh
 * that calls getChannel again. On each response, showAds rebuilds the carousel, and showTab and
 * initViewPager rebuild the tabs and pages from the same channel list.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.NetworkErrorActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.LivePagerAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveChannelBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveIndexBean;
import com.SyriTro.hzs.ui.activity.lives.bean.SliderBean;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.LocalImageHolderView;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.widget.TextFlipPagerTitleView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveHotFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vp_looper)
    ConvenientBanner<SliderBean> looperVp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_live)
    ViewPager liveVp;
    @BindView(R.id.slider_view)
    View sliderView;

    /**
     * This is the carousel height in pixels, computed once in initView from the screen width.
     */
    private int adsHeight;

    /**
     * The field stays null until the first successful response, and later responses reuse the same
     * adapter.
     */
    private LivePagerAdapter mAdapter;

    @Override
    protected void loadData() {
        // The fragment reports success immediately, because the real loading happens in getChannel
        // from initView.
        setState(STATE_SUCCESS);
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        // The carousel keeps a 347:128 aspect ratio across the screen width minus 30dp. For
        // example, a 1080px-wide screen at density 3 gives (1080 - 90) * 128 / 347 = 365.18, which
        // the cast truncates to 365px.
        adsHeight = (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30)) * 128f / 347f);
        ViewGroup.LayoutParams layoutParams = looperVp.getLayoutParams();
        layoutParams.height = adsHeight;
        looperVp.setLayoutParams(layoutParams);

        // Only pull-down refresh is used; the screen has no paging to load more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getChannel();
            }
        });
        // Any String posted to RxBus reaches this fragment on the main thread, but only the exact
        // text "refresh" triggers a reload. The subscription is handed to bindSubscription so the
        // base class can manage it.
        bindSubscription(RxBus.getInstance().toObserverable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (s.equals("refresh"))
                            refreshLayout.autoRefresh();
                    }
                }));
        // This is the first load, and it runs without the pull-down animation.
        getChannel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l_live_hot;
    }

    private void getChannel() {
        // When there is no connection, the fragment opens the network-error screen unless the
        // application already reports it as shown, so overlapping refreshes do not stack copies.
        // It then stops the spinner and sends no request.
        if (!NetworkUtils.isConnected()) {
            Intent intent = new Intent(getContext(), NetworkErrorActivity.class);
            if (!MyApplication.instance.isErrorShow()) {
                // Request code 1212 is matched in onActivityResult, which retries with autoRefresh
                // when the error screen returns RESULT_OK.
                startActivityForResult(intent, 1212);
            }
            refreshLayout.finishRefresh();
            return;
        }
        // The request is sent with the device's Android ID, and its subscription is registered
        // through addMainSubscription.
        addMainSubscription(HttpUtil
                        .getInstance(MyApplication.instance.getApplicationContext())
                        .sendRequest()
                        .liveIndex(AndroidUtils.getAndroidId(getContext()))
                , new HttpResultCall<HttpResult<LiveIndexBean>, LiveIndexBean>() {
                    @Override
                    public void onResponse(LiveIndexBean response, String code) {
                        refreshLayout.finishRefresh();
                        // A null body only stops the spinner and leaves the previous carousel,
                        // tabs and pages on screen.
                        if (response == null)
                            return;
                        showAds(response.getSlider());
                        LiveChannelBean allChannel = new LiveChannelBean();
                        allChannel.setName("全部");
                        // A channel named "全部" is inserted at index 0 of the response's own list.
                        // Because showTab and initViewPager receive that same list, tab i and page
                        // i stay aligned, so the server's first channel becomes index 1.
                        response.getChannel().add(0, allChannel);
                        showTab(response.getChannel());
                        initViewPager(response.getChannel());
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                        // Errors stop the spinner but keep whatever was shown before.
                        refreshLayout.finishRefresh();
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    private void showAds(List<SliderBean> sliderList) {
        // Without slides the whole slider area is hidden, so no carousel space is left empty.
        if (sliderList == null || sliderList.size() == 0) {
            sliderView.setVisibility(View.GONE);
            return;
        } else {
            sliderView.setVisibility(View.VISIBLE);
        }
        looperVp.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(getContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_slider;
            }
        }, sliderList);
        looperVp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the list passed to this showAds call, so clicks follow the
                // most recent response.
                SliderBean sliderBean = sliderList.get(position);
                // link_type decides the destination: 1 opens goods detail, 2 opens live detail, 3
                // opens project detail with its title, and any other value opens a web page with
                // the slide's url and title.
                if (sliderBean.getLink_type() == 1) {
                    CommonUtils.startActWithData(getActivity(), GoodsDetailActivity.class, "id", sliderBean.getLink_id());
                } else if (sliderBean.getLink_type() == 2) {
                    // Types 2 and 3 require a stored "token"; if it is empty, the login screen
                    // opens instead and the destination is skipped.
                    if (StringUtil.isEmpty(SHPUtils.getParame(getContext(), "token"))) {
                        CommonUtils.startAct(getContext(), LoginActivity.class);
                        return;
                    }
                    CommonUtils.startActWithData(getContext(), LiveDetailActivity.class, "id", sliderBean.getLink_id());
                } else if (sliderBean.getLink_type() == 3) {
                    if (StringUtil.isEmpty(SHPUtils.getParame(getContext(), "token"))) {
                        CommonUtils.startAct(getContext(), LoginActivity.class);
                        return;
                    }
                    Intent intent1 = new Intent(getContext(), MyProjectDetailAct.class);
                    intent1.putExtra("name", sliderBean.getTitle());
                    intent1.putExtra("id", sliderBean.getLink_id());
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getContext(), WebActivity.class);
                    intent1.putExtra("url", sliderBean.getUrl());
                    intent1.putExtra("title", sliderBean.getTitle());
                    startActivity(intent1);
                }
            }
        });
        // Looping is enabled only when there are at least two slides, so a single slide cannot be
        // swiped onto itself.
        if (sliderList != null && sliderList.size() > 1)
            looperVp.setCanLoop(true);
        else
            looperVp.setCanLoop(false);

        // Auto-scrolling every 2000 ms starts only with at least two slides and only if the
        // carousel is not already turning. A refresh therefore does not start a second timer.
        if (sliderList != null && sliderList.size() > 1 && !looperVp.isTurning())
            looperVp.startTurning(2000);
    }

    /**
     * A new navigator is built on every call, which replaces the previous tab strip completely.
     */
    private void showTab(final List<LiveChannelBean> channelList) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return channelList == null ? 0 : channelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextFlipPagerTitleView simplePagerTitleView = new TextFlipPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.text_666));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.text_4a));
                simplePagerTitleView.setText(channelList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping tab i selects page i of liveVp, which relies on the shared list
                        // keeping both in the same order.
                        liveVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(5);
                indicator.setLineWidth(ConvertUtils.dp2px(15));
                indicator.setColors(Color.parseColor("#FF7E00"));
                indicator.setYOffset(ConvertUtils.dp2px(5));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // This binding makes the indicator follow swipes on liveVp as well as the taps handled
        // above.
        ViewPagerHelper.bind(magicIndicator, liveVp);
    }

    /**
     * The first call creates the adapter with the channel list and 0. Later calls hand it the new
     * list through setData and jump back to the first page, "全部", so the selection cannot point
     * past a shorter list.
     */
    private void initViewPager(List<LiveChannelBean> channelList) {
        if (mAdapter == null) {
            mAdapter = new LivePagerAdapter(getChildFragmentManager(), channelList, 0);
            liveVp.setAdapter(mAdapter);
        } else {
            mAdapter.setData(channelList);
            liveVp.setCurrentItem(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the 1212 request refreshes; cancelling the error screen leaves the
        // view as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1212:
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }
}
