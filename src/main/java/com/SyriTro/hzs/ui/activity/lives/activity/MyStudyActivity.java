package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.event.MyEvent;
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter;
import com.SyriTro.hzs.lvy.ui.fragment.MyStudyDownloadedFrag;
import com.SyriTro.hzs.lvy.ui.fragment.MyStudyFrag;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * My study: the study records by course type (all, audio, video) and the downloaded audio. On the
 * downloaded tab the title bar's button switches the list's select-and-delete mode (MyEvent 5 on,
 * 6 off).
 */
public class MyStudyActivity extends BaseActivity {
    /** The screen while it is open; the downloaded tab resets the edit button through it. */
    public static MyStudyActivity instance;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /** The last title is the downloaded tab; the others pass their index as the record type. */
    private String[] mTitles = {"全部", "音频", "视频", "已下载"};
    private List<Fragment> mFragments = new ArrayList<>();
    private boolean isDeleteMode;

    @Override
    protected int layout() {
        return R.layout.act_my_study;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        tv_title.setText("我的学习");
        initTabLayout();
    }

    private void initTabLayout() {
        for (int i = 0; i < mTitles.length - 1; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            mFragments.add(MyStudyFrag.newInstance(bundle));
        }
        mFragments.add(MyStudyDownloadedFrag.newInstance(null));
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving the downloaded tab ends its select mode.
                if (position != mFragments.size() - 1 && isDeleteMode) {
                    postDeleteMode(false);
                }
                tv_right.setVisibility(position == mFragments.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        postDeleteMode(!isDeleteMode);
    }

    private void postDeleteMode(boolean on) {
        isDeleteMode = on;
        tv_right.setText(on ? "完成" : "编辑");
        MyEvent event = new MyEvent();
        event.setCode(on ? 5 : 6);
        EventBus.getDefault().post(event);
    }

    /**
     * Called by the downloaded tab once it has deleted every file: select mode is over.
     */
    public void resetDeleteStatus() {
        isDeleteMode = false;
        tv_right.setText("编辑");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
