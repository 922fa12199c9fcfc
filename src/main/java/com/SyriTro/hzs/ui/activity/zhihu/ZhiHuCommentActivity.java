/*
 * Shows a story's comments in two pager tabs, long first and short second, each backed by a
 * ZhiHuCommentFragment for the story id. The id and both counts come from the start intent; the
 * counts only label the toolbar and the tabs and do not affect what is fetched.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.fragment.home.child.zhihu.ZhiHuCommentFragment;

/**
 * A story's comments: the long ones and the short ones, a tab each.
 */
public class ZhiHuCommentActivity extends BaseActivity {
    /**
     * ID is read as a long, LONG and SHORT as ints.
     */
    public static final String ID = "id";
    public static final String LONG = "long";
    public static final String SHORT = "short";

    Toolbar toolbarZhihuComment;
    TabLayout tabZhihuComment;
    ViewPager vpZhihuComment;

    @Override
    protected int layout() {
        return R.layout.activity_zhihu_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0. A story with 3 long and 5 short comments gets a total of 8 in
        // the title.
        final long id = getIntent().getLongExtra(ID, 0);
        final int longCount = getIntent().getIntExtra(LONG, 0);
        final int shortCount = getIntent().getIntExtra(SHORT, 0);
        toolbarZhihuComment.setTitle((longCount + shortCount) + "条点评");
        toolbarZhihuComment.setNavigationIcon(R.drawable.ic_news_back);
        toolbarZhihuComment.setNavigationOnClickListener(v -> finish());
        vpZhihuComment.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 asks for the long comments and every other position asks for the
                // short ones; with getCount at 2, that gives exactly one tab of each.
                return ZhiHuCommentFragment.newInstance(id, position == 0 ? "long-comments" : "short-comments");
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "长评(" + longCount + ")" : "短评(" + shortCount + ")";
            }
        });
        tabZhihuComment.setupWithViewPager(vpZhihuComment);
    }
}
