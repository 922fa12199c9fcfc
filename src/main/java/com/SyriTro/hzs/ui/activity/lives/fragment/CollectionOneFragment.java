/*
 * Shows a paged list of collected lives, requested with the device's Android id, with
 * pull-to-refresh and load-more. onResume and the refresh and load-more callbacks set page and
 * then call getData. Its response handler shows an empty message, builds the adapter on the first
 * non-empty answer, replaces rows on page 1 or appends them on later pages. page is the shared
 * state: onErr undoes a load-more step, and next == 0 in a response stops further loading. Tapping
 * a row opens the detail screen, or the login screen when no token is stored.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.LiveAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.XRecycleView;

/**
 * 我收藏的直播CollectionOneFragment
 */

public class CollectionOneFragment extends BaseFragment {

    private LiveAdapter mAdapter;
    /**
     * Page number sent to myCollect; refresh and resume reset it to 1.
     */
    private int page = 1;
    @BindView(R.id.recycle)
    XRecycleView recycle;
    @BindView(R.id.nocolltion)
    TextView nodata;

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_re;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        // Marks the page as loaded at once and only wires up the list; the first fetch comes from
        // onResume.
        setState(STATE_SUCCESS);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setRefreshAndLoadMoreListener(new XRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();

            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; it is rolled back if the
                // request fails.
                page++;
                getData();

            }
        });

    }

    private void setListener() {
        // Uses mAdapter, so it is called only right after getData creates the adapter.
        mAdapter.mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = SHPUtils.getParame(getContext(), "token");
                if (StringUtil.isEmpty(token)) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                } else {
                    // The row tag carries the id before the first underscore; for example, a tag
                    // of "42_live" yields "42".
                    String id = view.getTag().toString();
                    String ids[] = id.split("_");
                    id = ids[0];
                    CommonUtils.startActWithData(getContext(), LiveDetailActivity.class, "id", id);
                }

            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from the first page, so the rows are replaced, not appended.
        page = 1;
        getData();

    }

    public void getData() {
        SHPUtils.getParame(getContext(), "token");
        addMainSubscription(
                HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                        .myCollect(AndroidUtils.getAndroidId(getContext()), page, 1), new HttpResultCall<HttpResult<LiveModel>, LiveModel>() {
                    @Override
                    public void onResponse(LiveModel result, String code) {
                        // An empty answer clears the list only on page 1; on a later page the rows
                        // already shown stay as they are.
                        if (result == null || result.list.size() == 0) {
                            if (page == 1) {
                                nodata.setVisibility(View.VISIBLE);
                                nodata.setText("您还未收藏直播");
                                if (mAdapter != null) {
                                    mAdapter.removeAll();
                                    recycle.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            nodata.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                            // The first non-empty answer builds the adapter and its click
                            // listener, and later answers reuse it.
                            if (mAdapter == null) {
                                mAdapter = new LiveAdapter(getContext(), result.list);
                                setListener();
                                recycle.setAdapter(mAdapter);
                            } else {
                                if (page == 1) {
                                    mAdapter.setData(result.list);
                                } else {
                                    mAdapter.addData(result.list);
                                }

                            }
                        }

                        if (result != null) {
                            // A next of 0 tells the list there is nothing more to load.
                            if (result.next == 0) {
                                recycle.setloadMoreDone();
                            }
                        }

                    }

                    @Override
                    public void onErr(String msg, int op) {
                        super.onErr(msg, op);
                        // Page 1 is never decremented: a failed refresh leaves page at 1, while a
                        // failed load-more from 2 returns it to 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the list's refresh indicator once the request completes.
                        recycle.setReFreshComplete();
                    }
                });
    }
}
