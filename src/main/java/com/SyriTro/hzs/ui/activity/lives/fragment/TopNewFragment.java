/*
 * Shows a paged news list under three tabs, where a tab's number (1 to 3) is sent as the topNews
 * type. Choosing a tab marks it, sets page to 1 and requests data. Pull-to-refresh and load-more
 * change page and then call the same getData. Replies for page 1 replace the adapter's rows and
 * later pages append to them. A reply is dropped if the tab changed while it was in flight.
 * Tapping a row opens its web page.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.adapter.CollectCourseAdapter;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.NewsBean;
import com.SyriTro.hzs.ui.activity.lives.bean.NewsModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.XRecycleView;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 头条: three tabs (今日 / 路演 / 项目) over one paged list of news (topNews type 1..3); a row opens
 * its page.
 */
public class TopNewFragment extends BaseFragment {

    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.recyclerView_topnews)
    XRecycleView recyclerViewTopnews;
    @BindView(R.id.re_content)
    RelativeLayout reContent;
    @BindView(R.id.jintian)
    TextView jintian;
    @BindView(R.id.luyan)
    TextView luyan;
    @BindView(R.id.project)
    TextView project;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    /**
     * Holds the NewsModel rows. It starts empty and getData fills it.
     */
    private CollectCourseAdapter adapter;
    /**
     * type is the chosen tab (1 to 3) and the topNews type. page is one counter for every tab, set
     * back to 1 on each tab change and each refresh.
     */
    private int type = 1;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_new;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        adapter = new CollectCourseAdapter(new ArrayList<NewsModel>());
        // A row tap opens WebActivity with the row's url and title as the extras "url" and
        // "title".
        adapter.setOnItemClickListener((a, view, position) -> {
            NewsModel news = adapter.getItem(position);
            startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", news.url).putExtra("title", news.title));
        });
        recyclerViewTopnews.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewTopnews.setAdapter(adapter);
        recyclerViewTopnews.setRefreshAndLoadMoreListener(new XRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so the first load-more after page 1 asks for
                // page 2.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void loadData() {
        select(1);
    }

    /**
     * Turns a tab view's id into its type. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jintian:
                select(1);
                break;
            case R.id.luyan:
                select(2);
                break;
            case R.id.project:
                select(3);
                break;
        }
    }

    /**
     * Tab i (from 0) is selected when i == type - 1. For example, select(2) selects luyan, shows
     * line2 and hides line1 and line3, then asks again from page 1.
     */
    private void select(int type) {
        this.type = type;
        TextView[] tabs = {jintian, luyan, project};
        View[] lines = {line1, line2, line3};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == type - 1);
            lines[i].setVisibility(i == type - 1 ? View.VISIBLE : View.INVISIBLE);
        }
        page = 1;
        getData();
    }

    private void getData() {
        // Keeps the type the request was made for, so the reply can be checked against the tab
        // chosen now.
        final int asked = type;
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().topNews(type, page),
                new HttpResultCall<HttpResult<NewsBean>, NewsBean>() {
                    @Override
                    public void onResponse(NewsBean result, String msg) {
                        // If the user switched tabs before this reply came, the reply is ignored
                        // so it can't fill the new tab's list.
                        if (asked != type) {
                            return;
                        }
                        // The first page replaces the rows and later pages are appended.
                        if (page == 1) {
                            adapter.setNewData(result.list);
                        } else {
                            adapter.addData(result.list);
                        }
                        // Passes whether result.next equals 1 on to the list's load-more state.
                        recyclerViewTopnews.setloadMoreDone(result.next == 1);
                    }
                });
    }
}
