/*
 * Sets up a five-tab order list. An anonymous FragmentPagerAdapter serves a fixed array of page
 * fragments, and the TabLayout takes its tab labels from the adapter's getPageTitle. The "tab"
 * extra picks the first page shown, and the search icon opens the order search screen.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.activity.SearchOrderAct;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.fragment.BePaymentOrderFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.BeReviceOrderFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.BeSendOrderFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.MyAllOrderFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.OverOrderFragment;

/**
 * 我的订单 (goods): tabs 全部, 待付款, 待发货, 待收货, 已完成; the title bar's search opens SearchOrderAct.
 * Extra "tab": the tab to open.
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Index i must name pages[i], because getPageTitle and getItem read both arrays with the same
     * position.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};

    @Override
    protected int layout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        // The lambda's this is the activity, which serves as the Intent's context.
        findViewById(R.id.iv_search).setOnClickListener(v -> startActivity(new Intent(this, SearchOrderAct.class)));
        // The five fragments are created once, and getItem always returns the same instance for a
        // position. The array length also gives the page count.
        final Fragment[] pages = {new MyAllOrderFragment(), new BePaymentOrderFragment(), new BeSendOrderFragment(),
                new BeReviceOrderFragment(), new OverOrderFragment()};
        ViewPager pager = findViewById(R.id.vp_order);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_order)).setupWithViewPager(pager);
        // With no extra the list opens on 全部 (0). ViewPager clamps out-of-range values, so "tab" =
        // 7 opens page 4, 已完成, and -1 opens page 0.
        pager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }
}
