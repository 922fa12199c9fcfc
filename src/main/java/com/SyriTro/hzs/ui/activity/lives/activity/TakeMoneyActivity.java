/*
 * Shows a red title bar, a two-tab indicator and a ViewPager with two TakeRecordFragment pages,
 * and sends a page-view analytics event. onCreate styles the header, builds the indicator and
 * links it to the pager, then fills the pager. Tabs and pages are paired by position, so the order
 * of titles and the order of list must match. Tab clicks set the pager's page, and ViewPagerHelper
 * sends pager scrolls back to the indicator, so the two stay in step.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.MainAdapter;
import com.SyriTro.hzs.ui.activity.lives.fragment.TakeRecordFragment;
import com.SyriTro.hzs.widget.TextFlipPagerTitleView;
import com.blankj.utilcode.util.ConvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 提现记录
 * TakeMoneyActivity
 */

public class TakeMoneyActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.vp_live)
    ViewPager liveVp;
    @BindView(R.id.top_root)
    RelativeLayout topRl;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    /**
     * Index i is the label for page i of list; reordering one array without the other mismatches
     * labels and pages.
     */
    private String[] titles = new String[]{"已完成", "审核中"};

    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right after super.onCreate, so they must already be
        // filled by that point.
        initTitle();
        setTitle("提现记录");
        initIndicator();
        list = new ArrayList<>();
        // Tab 0 gets argument 1 and tab 1 gets argument 0, which matches the order of titles.
        list.add(TakeRecordFragment.newInstance(1));
        list.add(TakeRecordFragment.newInstance(0));
        liveVp.setAdapter(new MainAdapter(getSupportFragmentManager(), list));
    }

    /**
     * The base tracking runs first, and then one pageview event is sent with four string
     * parameters; page_content_id is sent as an empty string.
     */
    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> params = new HashMap<>();
        params.put("pagename", "提现记录");
        params.put("page_type", "列表页");
        params.put("page_modular", "个人中心");
        params.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", params);
    }

    private void initTitle() {
        topRl.setBackgroundResource(R.color.red);
        backIv.setImageResource(R.drawable.icon_top_back);
        titleTv.setTextColor(Color.WHITE);
        // Gives the status bar the same red as the header set two lines above.
        setStatusBar(R.color.red, false, R.color.colorWhite);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs across the full indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextFlipPagerTitleView patternView = new TextFlipPagerTitleView(context);
                patternView.setNormalColor(ContextCompat.getColor(TakeMoneyActivity.this, R.color.text_666));
                patternView.setSelectedColor(ContextCompat.getColor(TakeMoneyActivity.this, R.color.text_4a));
                patternView.setText(titles[index]);
                patternView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveVp.setCurrentItem(index);
                    }
                });
                return patternView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, not at the width of
                // the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dp2px converts density-independent values to pixels; on a screen with density 3
                // the 18dp line becomes 54px and the 4dp height becomes 12px.
                linePagerIndicator.setRoundRadius(ConvertUtils.dp2px(2));
                linePagerIndicator.setLineWidth(ConvertUtils.dp2px(18));
                linePagerIndicator.setLineHeight(ConvertUtils.dp2px(4));
                linePagerIndicator.setColors(Color.parseColor("#FF7E00"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Links pager scroll and selection callbacks to the indicator, so swiping moves the line
        // and changes which title shows the selected color.
        ViewPagerHelper.bind(magicIndicator, liveVp);
    }

    @Override
    protected int layout() {
        return R.layout.ac_take_money;
    }
}
