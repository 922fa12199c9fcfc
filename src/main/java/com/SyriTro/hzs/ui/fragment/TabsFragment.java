/*
 * Base for screens with a tab strip bound to a pager whose pages come from keys given by the
 * subclass. The tab list is read again on every onResume, and the pager's adapter is replaced only
 * when the keys differ from the ones shown, so a reorder made on another screen appears on return.
 * Pages and titles are built per key through page and tabTitle.
 */
package com.SyriTro.hzs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SyriTro.hzs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the news reader's main screen: tabs over a pager of child pages.
 */
public abstract class TabsFragment extends Fragment {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Keys behind the current adapter. It starts empty, so the first onResume builds an adapter
     * unless tabs() returns an empty list.
     */
    private List<String> shown = new ArrayList<>();

    /** The keys of the tabs, in order. */
    protected abstract List<String> tabs();

    protected abstract String tabTitle(String key);

    protected abstract Fragment page(String key);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_tabs, container, false);
        tabLayout = view.findViewById(R.id.tl_tabs);
        viewPager = view.findViewById(R.id.vp_tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> keys = tabs();
        if (!keys.equals(shown)) {
            shown = keys;
            viewPager.setAdapter(new Pages(keys));
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private class Pages extends FragmentStatePagerAdapter {
        private final List<String> keys;

        Pages(List<String> keys) {
            // Child pages use the child fragment manager, so they belong to this fragment rather
            // than to the activity.
            super(getChildFragmentManager());
            this.keys = keys;
        }

        @Override
        public Fragment getItem(int position) {
            return page(keys.get(position));
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle(keys.get(position));
        }
    }
}
