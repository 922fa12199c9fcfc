/*
 * Hosts three child fragments in a pager and keeps a row of three text tabs with underlines in
 * step with it. Tab taps only change the pager's page. The page-change listener then calls select,
 * the single place that updates tab selection and underline visibility.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目：三个顶部标签（全部 / 路演 / 项目）切换下面的 ViewPager，页面是 ProjectOne/Two/ThreeFragment。
 */
public class ProjectFragment extends BaseFragment {

    TextView jintian;
    View line1;
    TextView luyan;
    View line2;
    TextView project;
    View line3;
    LinearLayout rlTop;
    RelativeLayout reContent;
    CustomViewPager viewpager;

    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        mFragments.add(new ProjectOneFragment());
        mFragments.add(new ProjectTwoFragment());
        mFragments.add(new ProjectThreeFragment());
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mFragments));
        // A limit of size minus one, here 2, keeps all three pages alive, so switching tabs does
        // not recreate a child fragment.
        viewpager.setOffscreenPageLimit(mFragments.size() - 1);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener does not fire for the starting page, so the first tab is marked by hand.
        select(0);
    }

    @Override
    protected void loadData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jintian:
                viewpager.setCurrentItem(0);
                break;
            case R.id.luyan:
                viewpager.setCurrentItem(1);
                break;
            case R.id.project:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    private void select(int position) {
        TextView[] tabs = {jintian, luyan, project};
        View[] lines = {line1, line2, line3};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // INVISIBLE rather than GONE keeps each underline's space, so the tab row does not
            // shift when the selection moves.
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
