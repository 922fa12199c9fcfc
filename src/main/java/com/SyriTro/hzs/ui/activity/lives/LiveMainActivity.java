/*
 * Hosts the main tabs: six text tabs are built at runtime. Each of the first five shows a fragment
 * in fl_content, created on first use; the sixth only starts MineActivity. selectTab hides every
 * other fragment, then shows or adds the chosen one, commits, and recolours the tabs, and current
 * remembers which tab is shown.
 */
package com.SyriTro.hzs.ui.activity.lives;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.fragment.KnowledgeFragment;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MineActivity;
import com.SyriTro.hzs.ui.activity.lives.fragment.HomeLiveFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.ProjectFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.ShopFragment;

/**
 * The main screen: bottom tabs over the home page, courses, lives, projects and the mall; the
 * last tab opens the personal centre. The extra "tabIndex" picks the tab shown first.
 */
public class LiveMainActivity extends BaseActivity {
    private static final String[] TITLES = {"首页", "学知识", "直播", "项目", "商城", "我的"};

    /**
     * One slot per fragment-backed tab; the last title has no fragment, so the array is one
     * shorter than TITLES.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length - 1];
    private LinearLayout tabBar;
    /**
     * Stays -1 until a tab is first shown, so the first selectTab call can never match it and be
     * skipped.
     */
    private int current = -1;

    @Override
    protected int layout() {
        return R.layout.activity_live_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(android.view.Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        for (int i = 0; i < fragments.length; i++) {
            // Fragments the manager already holds under tag "tab"+i are reused, so they are not
            // added a second time; otherwise the slot stays null.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        selectTab(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without a tabIndex extra the current tab stays; before any tab was shown it falls back
        // to 0.
        selectTab(intent.getIntExtra("tabIndex", current < 0 ? 0 : current));
    }

    private void selectTab(int index) {
        // Index 5 (equal to fragments.length) is the personal-centre tab: it only opens
        // MineActivity, leaving current and the tab colours unchanged.
        if (index == fragments.length) {
            startActivity(new Intent(this, MineActivity.class));
            return;
        }
        // Indices outside 0 to 4, and re-selecting the tab already shown, do nothing.
        if (index < 0 || index >= fragments.length || index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = fragment(index);
            fragments[index].setUserVisibleHint(true);
            ft.add(R.id.fl_content, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        // Runs the transaction at once and does not throw if the activity state was already saved.
        ft.commitNowAllowingStateLoss();
        current = index;
        // Tabs were added in TITLES order, so child i is tab i; the chosen one gets colorPrimary
        // and the rest text_gray.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.text_gray));
        }
    }

    /** The tab's page. */
    private static Fragment fragment(int index) {
        // selectTab only calls this for 0 to 4, so index 4 reaches the default ShopFragment.
        switch (index) {
            case 0:
                return new HomeLiveFragment();
            case 1:
                return new KnowledgeFragment();
            case 2:
                return new LiveFragment();
            case 3:
                return new ProjectFragment();
            default:
                return new ShopFragment();
        }
    }
}
