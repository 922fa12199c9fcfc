package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.lvy.ui.dialog.LiveShareDialog;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveInteractionFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveIntroFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveRecommendFragment;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 直播间：播放（付费未购买时显示购买层）、开播前倒计时、简介/互动/推荐三个页签、分享。extra "id"（String）。
 */
public class LiveDetailActivity extends BaseActivity {
    LandLayoutVideo optionPlayer;
    EmptyControlVideo emptyPlayer;
    ImageView detailBack;
    TextView tvPersonalnum;
    ImageView shareIcon;
    RelativeLayout rlLive;
    MagicIndicator magicIndicator;
    ViewPager liveVp;
    RelativeLayout countdownRl;
    ImageView previewIv;
    TextView time1;
    TextView yuyue;

    private String id;
    private LiveDetailModel detailModel;
    private LiveIntroFragment introFragment;
    private CountDownTimer countDownTimer;
    private final String[] titles = {"简介", "互动", "推荐"};

    @Override
    protected int layout() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        getDetail();
    }

    private void getDetail() {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .liveDetail(id, AndroidUtils.getAndroidId(this)), new HttpResultCall<HttpResult<LiveDetailModel>, LiveDetailModel>() {
            @Override
            public void onResponse(LiveDetailModel data, String msg) {
                if (data != null) {
                    detailModel = data;
                    showDetail();
                }
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
                if (code == 405) {
                    CommonUtils.startAct(LiveDetailActivity.this, LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    private void showDetail() {
        tvPersonalnum.setText(detailModel.pv + "人");
        if (detailModel.status == 0) {
            // 预告：显示封面和倒计时
            rlLive.setVisibility(View.GONE);
            countdownRl.setVisibility(View.VISIBLE);
            GlideUtils.load(this, detailModel.cover, previewIv);
            yuyue.setText(detailModel.is_sign == 1 ? "已预约" : "预约");
            startCountDown();
        } else {
            countdownRl.setVisibility(View.GONE);
            rlLive.setVisibility(View.VISIBLE);
            if (isLocked()) {
                // 付费直播未购买（或会员专享而非会员）：只显示购买层
                optionPlayer.setVisibility(View.GONE);
                emptyPlayer.setVisibility(View.VISIBLE);
                emptyPlayer.setUp(detailModel.url, true, detailModel.title);
                emptyPlayer.setIsVip(detailModel.is_vip);
                emptyPlayer.setViewTime(0);
                emptyPlayer.setLive(detailModel.status == 1);
                emptyPlayer.setVideoClickListener(new LandLayoutVideo.VideoClickListener() {
                    @Override
                    public void onBuyVipClick() {
                        startActivity(new Intent().setClassName(LiveDetailActivity.this,
                                "com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity"));
                    }

                    @Override
                    public void onBuyVideoClick() {
                        Intent intent = new Intent().setClassName(LiveDetailActivity.this,
                                "com.SyriTro.hzs.ui.activity.lives.activity.BuyVideoActivity");
                        intent.putExtra("info", detailModel);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 101);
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
        initTabs();
    }

    /** 付费（is_vip 1）未购买，或会员专享（is_vip 2）而当前用户不是会员。 */
    private boolean isLocked() {
        if (detailModel.is_vip == 1) {
            return detailModel.is_buy != 1;
        }
        if (detailModel.is_vip == 2) {
            return !"1".equals(SHPUtils.getParame(this, "isvip"));
        }
        return false;
    }

    private void startCountDown() {
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(detailModel.start_at).getTime();
        } catch (ParseException | NullPointerException e) {
            time1.setText(detailModel.start_at);
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(Math.max(0, start - System.currentTimeMillis()), 1000) {
            @Override
            public void onTick(long left) {
                long s = left / 1000;
                time1.setText(String.format(Locale.CHINA, "%d天%02d:%02d:%02d", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
            }

            @Override
            public void onFinish() {
                time1.setText("即将开始");
            }
        }.start();
    }

    private void initTabs() {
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
                        liveVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(15));
                indicator.setColors(Color.parseColor("#FF7E00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, liveVp);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.share_icon:
                if (detailModel == null) {
                    return;
                }
                LiveShareDialog dialog = new LiveShareDialog(this);
                dialog.setData(this, detailModel.info, detailModel.url_content, detailModel.title);
                dialog.showDialog();
                break;
            case R.id.yuyue:
                // 预约即报名，报名页按 999 返回
                if (detailModel != null && detailModel.is_sign == 0) {
                    CommonUtils.startActWithDataForResult(this, SignUpActivity.class, "id", detailModel, 999);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // 报名由简介页或预约按钮发起，结果都回到这里
            if (introFragment != null && introFragment.getView() != null) {
                introFragment.onActivityResult(requestCode, resultCode, data);
            } else if (detailModel != null) {
                detailModel.is_sign = 1;
            }
            yuyue.setText("已预约");
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // 购买成功后重新取详情，购买层随之去掉
            getDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        optionPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
