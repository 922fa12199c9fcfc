/*
 * Shows a paged list of live broadcasts fetched through liveList; pull-to-refresh reloads page 1
 * and load-more asks for the next page. The page field is shared by the refresh listener and the
 * response callbacks. The adapter is created on the first non-empty response and reused after
 * that: page 1 replaces the rows and later pages append them. A row click splits the view's tag
 * into an id and a status and opens the matching detail screen.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveReviewDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveTrailerDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.LiveAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.XRecycleView;

public class LiveReviewFragment extends BaseFragment {
    @BindView(R.id.recycle)
    XRecycleView recycle;
    /**
     * One-based page number of the most recent request; onRefresh resets it to 1.
     */
    private int page=1;
    private LiveAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.live_re;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);
        // The layout manager, first load and listener are all set up here, because initView is
        // empty.
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        getData();
        recycle.setRefreshAndLoadMoreListener(new XRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is increased before the request and is rolled back if the request
                // fails.
                page += 1;
                getData();
            }
        });
    }

    private void setListener() {
        mAdapter.mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects a tag of the form "id_status" and will fail without an underscore. For
                // example, "35_1" opens LiveDetailActivity with id "35"; a status other than 0, 1
                // or 2 does nothing.
                String[] s = v.getTag().toString().split("_");
                if ("0".equals(s[1])) {//预告
                    CommonUtils.startActWithData(getContext(), LiveTrailerDetailActivity.class, "id", s[0]);
                } else if ("1".equals(s[1])) {//正在进行
                    CommonUtils.startActWithData(getContext(), LiveDetailActivity.class, "id", s[0]);
                } else if ("2".equals(s[1])) {//以往回顾
                    CommonUtils.startActWithData(getContext(), LiveReviewDetailActivity.class, "id", s[0]);
                }

            }

        };
    }

    public void getData() {
        SHPUtils.getParame(getContext(), "token");
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().liveList(AndroidUtils.getAndroidId(getContext()), page, 2), new HttpResultCall<HttpResult<LiveModel>, LiveModel>() {
            @Override
            public void onResponse(LiveModel object, String message) {
                // A null or empty result on page 1 clears existing rows when an adapter exists and
                // shows a toast; on later pages such a result changes nothing.
                if (object != null && object.list.size() != 0) {
                    if (mAdapter == null) {
                        mAdapter = new LiveAdapter(getContext(), object.list);
                        setListener();
                        recycle.setAdapter(mAdapter);
                    } else {
                        if (page == 1) {
                            mAdapter.setData(object.list);
                        } else {
                            mAdapter.addData(object.list);
                        }
                    }
                } else {
                    if (page == 1) {
                        if (mAdapter != null && object != null) {
                            mAdapter.setData(object.list);
                        }
                        mackToastLONG("暂时没有预告直播", getContext());
                    }
                }

                // A null response or a next value of 0 calls setloadMoreDone with no argument; any
                // other next value passes true.
                if (object == null || object.next == 0) {
                    recycle.setloadMoreDone();
                } else {
                    recycle.setloadMoreDone(true);
                }
            }

            @Override
            public void onErr(String msg, int code) {
                // The page never goes below 1. For example, a failed request for page 3 returns
                // page to 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page -= 1;
                }
                super.onErr(msg, code);
            }

            @Override
            public void onCompleted() {
                // Ends the refresh indicator when the request completes, before the base
                // completion handling runs.
                recycle.setReFreshComplete();
                super.onCompleted();
            }
        });
    }
}
