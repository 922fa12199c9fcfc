/*
 * Shows a two-tab screen of download lists and reports a page-view analytics event. onCreate sets
 * the title, then initTabLayout builds two DownloadFragment pages (arguments 0 and 1), hands them
 * to a pager adapter together with mTitles, and links the tab strip to the pager. umengTrack sends
 * the page name, type and module to MobclickAgent as a "pageview" event.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.fragment.DownloadFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDownloadActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Index-aligned with mFragments: the page at position 0 gets the first title, so both lists
     * must keep the same length and order.
     */
    private String[] mTitles = {"未下载", "已下载"};
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int layout() {
        return R.layout.act_my_study;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tv_title and the pager views are used right after this call, so they must already be
        // bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        tv_title.setText("我的下载");
        initTabLayout();
    }

    private void initTabLayout() {
        mFragments.add(DownloadFragment.newInstance(0));
        mFragments.add(DownloadFragment.newInstance(1));
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        // With two pages the limit is 2 - 1 = 1, which keeps the off-screen page alive instead of
        // recreating it on each swipe.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        viewPager.setCurrentItem(0);
        // Runs after the adapter is set so the tab strip can read the page count and titles from
        // it.
        tabLayout.setViewPager(viewPager);
    }
    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> event = new HashMap<>();
        event.put("pagename", "我的下载");
        event.put("page_type", "列表页");
        event.put("page_modular", "个人中心");
        event.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", event);
    }
}
