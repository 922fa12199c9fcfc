/*
 * Builds a bottom bar of equal-width text tabs and swaps the fragment shown above it. Each tab's
 * fragment is made the first time it is chosen, or taken from the fragment manager by the tag
 * "tab" + i after recreation. Selecting a tab hides the others, shows or adds the chosen one,
 * commits at once, records current and recolours the tabs.
 */
package com.SyriTro.hzs.ui.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.fragment.gank.GankMainFragment;
import com.SyriTro.hzs.ui.fragment.home.HomeFragment;
import com.SyriTro.hzs.ui.fragment.wechat.WeChatMainFragment;

/**
 * The news reader's main screen: bottom tabs over the home (知乎日报, headlines, Douban), WeChat
 * and NBA, and gank.io pages.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TITLES = {"首页", "微信", "干货"};

    /**
     * Slots stay null until a tab is first chosen, unless a restored fragment fills them in
     * onCreate.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];
    private LinearLayout tabBar;
    /**
     * Starts at -1 so the first selectTab(0) is not skipped as a repeat.
     */
    private int current = -1;

    @Override
    protected int layout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < TITLES.length; i++) {
            // After the activity is recreated, the fragment manager already holds the fragments
            // under "tab" + i. Reusing them avoids adding a second copy.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            // A width of 0 with weight 1 gives each of the three tabs an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
    }

    /**
     * Valid only once a tab is selected. onCreate selects tab 0, so after onCreate current is
     * never -1.
     */
    public Fragment getCurrentFragment() {
        return fragments[current];
    }

    private void selectTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            // Index 0 is HomeFragment, 1 is WeChatMainFragment and 2 is GankMainFragment. The tag
            // is what lets onCreate find the fragment again.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new WeChatMainFragment() : new GankMainFragment();
            ft.add(R.id.fl_content, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        // Runs the transaction right away, so what is on screen matches fragments and current at
        // once. It still runs even after state has been saved.
        ft.commitNowAllowingStateLoss();
        current = index;
        // Casts every child of the bar to TextView. Child i gets colorPrimary when i equals index,
        // and the others get text_gray.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.text_gray));
        }
    }
}
