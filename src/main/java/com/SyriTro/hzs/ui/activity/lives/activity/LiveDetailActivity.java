/*
 * Live room on the shared detail base. showDetail shows the cover and countdown for status 0. For
 * any other status it shows a player: the empty player with its pay view when the stream is
 * locked, otherwise the full player, which starts at once. The intro, interaction and recommend
 * tabs are built once, on the first detail. Booking signs up through the base, and the result goes
 * to the intro page. Pausing the screen pauses the player; destroying it releases all players.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveInteractionFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveIntroFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveRecommendFragment;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.view.gsy_videoplay.EmptyControlVideo;
import com.SyriTro.hzs.view.gsy_videoplay.LandLayoutVideo;
import com.blankj.utilcode.util.ConvertUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间：播放（付费未购买时显示购买层）、开播前倒计时、简介/互动/推荐三个页签、分享。extra "id"（String）。
 */
public class LiveDetailActivity extends BaseLiveDetailActivity {
    LandLayoutVideo optionPlayer;
    EmptyControlVideo emptyPlayer;
    MagicIndicator magicIndicator;
    ViewPager liveVp;
    RelativeLayout countdownRl;
    ImageView previewIv;

    /**
     * Kept so a sign-up result can be passed on to the intro page.
     */
    private LiveIntroFragment introFragment;
    private final String[] titles = {"简介", "互动", "推荐"};

    @Override
    protected int layout() {
        return R.layout.activity_live_detail;
    }

    /**
     * A 405 on the detail request opens the login screen and closes this one; other codes leave
     * the screen as it is.
     */
    @Override
    void onDetailErr(int code) {
        if (code == 405) {
            CommonUtils.startAct(this, LoginActivity.class);
            finish();
        }
    }

    @Override
    void showDetail() {
        // For example, pv 120 shows 120人.
        tvPersonalnum.setText(detailModel.pv + "人");
        if (detailModel.status == 0) {
            // 预告：显示封面和倒计时
            rlLive.setVisibility(View.GONE);
            countdownRl.setVisibility(View.VISIBLE);
            GlideUtils.load(this, detailModel.cover, previewIv);
            yuyue.setText(detailModel.is_sign == 1 ? "已预约" : "预约");
            // An empty prefix, so time1 shows only days and clock, e.g. 0天02:15:30.
            startCountDown("");
        } else {
            countdownRl.setVisibility(View.GONE);
            rlLive.setVisibility(View.VISIBLE);
            if (isLocked()) {
                // 付费直播未购买（或会员专享而非会员）：只显示购买层
                optionPlayer.setVisibility(View.GONE);
                emptyPlayer.setVisibility(View.VISIBLE);
                // The locked player gets the url, title, vip kind and whether the stream is live
                // (status 1) before its pay view shows. Its callbacks send vip purchases to
                // VipInfoActivity and single purchases to buyVideo.
                emptyPlayer.setUp(detailModel.url, true, detailModel.title);
                emptyPlayer.setIsVip(detailModel.is_vip);
                emptyPlayer.setViewTime(0);
                emptyPlayer.setLive(detailModel.status == 1);
                emptyPlayer.setVideoClickListener(new LandLayoutVideo.VideoClickListener() {
                    @Override
                    public void onBuyVipClick() {
                        startActivity(new Intent(LiveDetailActivity.this, VipInfoActivity.class));
                    }

                    @Override
                    public void onBuyVideoClick() {
                        buyVideo();
                    }
                });
                emptyPlayer.showPayView();
            } else {
                emptyPlayer.setVisibility(View.GONE);
                optionPlayer.setVisibility(View.VISIBLE);
                optionPlayer.setUp(detailModel.url, true, detailModel.title);
                optionPlayer.startPlayLogic();
            }
        }
        // Runs on every detail fetch, including the refetch after buying; initTabs builds the
        // pages only the first time.
        initTabs();
    }

    private void initTabs() {
        // Returns early once an adapter is set, so later detail fetches never rebuild the pages.
        if (liveVp.getAdapter() != null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        introFragment = new LiveIntroFragment();
        introFragment.setDetailModel(detailModel);
        fragments.add(introFragment);
        LiveInteractionFragment interactionFragment = new LiveInteractionFragment();
        interactionFragment.setDetailModel(detailModel);
        fragments.add(interactionFragment);
        LiveRecommendFragment recommendFragment = new LiveRecommendFragment();
        recommendFragment.setDetailModel(detailModel);
        fragments.add(recommendFragment);
        liveVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With three pages, a limit of two keeps every page alive.
        liveVp.setOffscreenPageLimit(fragments.size() - 1);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_666));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_4a));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper keeps the indicator in
                        // step with swipes.
                        liveVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 15dp line under the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(15));
                indicator.setColors(Color.parseColor("#FF7E00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, liveVp);
    }

    @Override
    void onAction(int viewId) {
        // Only yuyue is handled here; any other id passed down does nothing.
        if (viewId == R.id.yuyue) {
            // 预约即报名，报名页按 999 返回
            signUp();
        }
    }

    @Override
    void onSignedUp(Intent data) {
        // 报名由简介页或预约按钮发起，结果都回到这里
        if (introFragment != null && introFragment.getView() != null) {
            // When the intro page has a view, it handles the sign-up result itself.
            introFragment.onActivityResult(999, RESULT_OK, data);
        } else if (detailModel != null) {
            // Otherwise only the flag on detailModel is set, so a later sign-up tap does nothing.
            detailModel.is_sign = 1;
        }
        // The booking button shows booked in both cases.
        yuyue.setText("已预约");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the full player when the screen leaves the foreground.
        optionPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every player held by GSYVideoManager before the base cancels the countdown.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
