/*
 * Builds a four-page collection screen: a lazy pager holds one fragment per list, and a hand-made
 * tab strip of four texts, each with an underline view, shows which page is current. Both paths
 * meet in select(position), which paints that tab red and shows only its underline. A swipe
 * reaches select through the page-change listener. onViewClicked only moves the pager, and the
 * same listener then repaints the tabs. Fragments, pager titles and the tv1..tv4 / line1..line4
 * pairs are all matched by index, so they must stay in the same order.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionFourFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionOneFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionThreeFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionTwoFragment;
import com.SyriTro.hzs.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 我的收藏: four tabs (lives, courses, projects, goods) over a pager of the collection lists.
 */
public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right2)
    TextView tvRight2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.recyclerView_topnews)
    LazyViewPager viewPager;
    @BindView(R.id.re_content)
    RelativeLayout reContent;

    @Override
    protected int layout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        // The add order fixes the page index: page 0 is the first tab (tv1/line1), page 3 the last
        // (tv4/line4).
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectionOneFragment());
        fragments.add(new CollectionTwoFragment());
        fragments.add(new CollectionThreeFragment());
        fragments.add(new CollectionFourFragment());
        // Titles are given in the same order as the fragments, so title i names page i.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"直播", "课程", "项目", "商品"}));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager does not report its initial page 0 as a selection, so without this call no tab
        // would be highlighted when the screen opens.
        select(0);
    }

    /**
     * Each tab id maps to the page at its index; any other id falls through the switch and nothing
     * happens. The highlight changes later, when the pager reports the new page to the listener.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv4:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    private void select(int position) {
        // The arrays are rebuilt on each call from the bound fields, so tabs[i] and lines[i]
        // always belong to the same page i.
        TextView[] tabs = {tv1, tv2, tv3, tv4};
        View[] lines = {line1, line2, line3, line4};
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab matches position; for example select(2) makes tv3 red and tv1, tv2
            // and tv4 color_333. A position outside 0..3 leaves all four grey.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.red : R.color.color_333));
            // INVISIBLE, not GONE, keeps each underline's space in the layout, so the tab row does
            // not shift when the selection changes.
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
