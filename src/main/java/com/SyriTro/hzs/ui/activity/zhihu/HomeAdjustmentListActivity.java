/*
 * Lists the home tab keys in their saved order and lets each row's child button swap that row with
 * the one above, saving the new order on every swap. HomeFragment reads the same saved order when
 * it resumes, so the tabs follow the edit.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.adapter.HomeAdjustmentAdapter;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.fragment.home.HomeFragment;

import java.util.Collections;
import java.util.List;

/**
 * The order of the home tabs: a row's button moves it up; the order is kept at once.
 */
public class HomeAdjustmentListActivity extends BaseActivity {
    RecyclerView rvAdjustment;
    Toolbar toolbar;

    @Override
    protected int layout() {
        return R.layout.activity_home_adjustment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("首页栏目排序");
        toolbar.setNavigationIcon(R.drawable.ic_news_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        // order() returns a new list on every path, so swapping in place changes only this
        // screen's copy until saveOrder writes it.
        final List<String> keys = HomeFragment.order(this);
        final HomeAdjustmentAdapter adapter = new HomeAdjustmentAdapter(keys);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The top row has no row above it, so a press at position 0 does nothing; a press on
            // row 2 swaps rows 2 and 1.
            if (position > 0) {
                Collections.swap(keys, position, position - 1);
                HomeFragment.saveOrder(this, keys);
                adapter.notifyDataSetChanged();
            }
            return true;
        });
        rvAdjustment.setLayoutManager(new LinearLayoutManager(this));
        rvAdjustment.setAdapter(adapter);
    }
}
