/*
 * Supplies the home tabs: four fixed keys with titles matched by position, an order saved as one
 * comma-joined preference string, and a page fragment for each key. order and saveOrder are static
 * so the adjustment screen can share them, and the view adds a button that opens that screen.
 */
package com.SyriTro.hzs.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.zhihu.HomeAdjustmentListActivity;
import com.SyriTro.hzs.ui.fragment.TabsFragment;
import com.SyriTro.hzs.ui.fragment.home.child.DouBanMovieLatestFragment;
import com.SyriTro.hzs.ui.fragment.home.child.DouBanMovieTopFragment;
import com.SyriTro.hzs.ui.fragment.home.child.TopNewsFragment;
import com.SyriTro.hzs.ui.fragment.home.child.zhihu.ZhiHuHomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news reader's home: 知乎日报, headlines and Douban in the order the user set
 * (HomeAdjustmentListActivity).
 */
public class HomeFragment extends TabsFragment {
    /**
     * KEYS and TITLES pair by index, so both must change together.
     */
    public static final List<String> KEYS = Arrays.asList("zhihu", "topnews", "douban_latest", "douban_top");
    private static final String[] TITLES = {"知乎日报", "头条新闻", "正在热映", "豆瓣Top250"};

    public static String title(String key) {
        // key must be one of KEYS; any other key gives index -1, and the array lookup throws.
        return TITLES[KEYS.indexOf(key)];
    }

    /** The home tabs in the user's order. */
    public static List<String> order(Context context) {
        String saved = context.getSharedPreferences("news", Context.MODE_PRIVATE).getString("home_tabs", null);
        if (saved == null) {
            return new ArrayList<>(KEYS);
        }
        // Saved keys are filtered to known ones, then missing known keys are appended in KEYS
        // order; "douban_top,zhihu,old" gives douban_top, zhihu, topnews, douban_latest.
        List<String> keys = new ArrayList<>(Arrays.asList(saved.split(",")));
        keys.retainAll(KEYS);
        for (String key : KEYS) {
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static void saveOrder(Context context, List<String> keys) {
        context.getSharedPreferences("news", Context.MODE_PRIVATE).edit()
                .putString("home_tabs", TextUtils.join(",", keys)).apply();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View adjust = view.findViewById(R.id.tv_adjust);
        // Only this subclass of TabsFragment makes the adjust button visible.
        adjust.setVisibility(View.VISIBLE);
        adjust.setOnClickListener(v -> startActivity(new Intent(getContext(), HomeAdjustmentListActivity.class)));
    }

    @Override
    protected List<String> tabs() {
        return order(getContext());
    }

    @Override
    protected String tabTitle(String key) {
        return title(key);
    }

    @Override
    protected Fragment page(String key) {
        switch (key) {
            case "topnews":
                return new TopNewsFragment();
            case "douban_latest":
                return new DouBanMovieLatestFragment();
            case "douban_top":
                return new DouBanMovieTopFragment();
            // Any key not matched above, zhihu included, gets the story home page.
            default:
                return new ZhiHuHomeFragment();
        }
    }
}
