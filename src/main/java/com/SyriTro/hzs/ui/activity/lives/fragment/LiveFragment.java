/*
 * Builds the live section's tabbed screen by putting five child fragments into a ViewPager and
 * linking it to a SlidingTabLayout. The pages are created once in initView, and the EventBus
 * subscription made there stays active until onDestroy. While it is active, an event can move the
 * pager to the second page.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.base.BaseLazyFragment;
import com.SyriTro.hzs.lvy.event.MyEvent;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.lvy.ui.fragment.LiveLivingFrag;
import com.SyriTro.hzs.lvy.ui.fragment.LiveRecFrag;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Hosts five tabs (recommended, live now, all channels, hot, review) in a ViewPager; page order
 * must match mTitles, since index 1 is the live page selected on event 259.
 */
public class LiveFragment extends BaseLazyFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_main)
    ViewPager viewPager;

    private String[] mTitles = {"推荐频道", "正在直播", "全部频道", "热门", "回顾"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        // The isRegistered check keeps a repeated initView from registering this subscriber twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This is the counterpart of the registration in initView, so events stop reaching a
        // destroyed fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化Viewpager和fragment
     */
    private void initFragment() {
        // Empty bundles are passed, so each newInstance gets no arguments beyond what it sets
        // itself.
        Bundle bundle1 = new Bundle();
        mFragments.add(LiveRecFrag.newInstance(bundle1));

        Bundle bundle2 = new Bundle();
        mFragments.add(LiveLivingFrag.newInstance(bundle2));

        Bundle bundle3 = new Bundle();
        mFragments.add(LiveChannelFragment.newInstance(bundle3));

        mFragments.add(new LiveHotFragment());

        mFragments.add(new LiveReviewFragment());

        // MyPagerAdapter receives the fragment list and title array side by side, so the entry at
        // index i of mFragments gets the tab title at index i of mTitles.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // Keeps every page alive: with five pages the limit is 4, so swiping never rebuilds a
        // tab.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }

    /**
     * 收到事件码259时切换到正在直播页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myEvent(MyEvent event) {
        // Codes other than 259 fall through the switch and are ignored.
        switch (event.getCode()) {
            case 259:
                viewPager.setCurrentItem(1);
                break;
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_live_knowledge;
    }

    @Override
    public void doBusiness() {

    }
}
