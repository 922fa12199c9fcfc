/*
 * Shows a paged project list under a header grid of category tiles, passing 3 as the first filter
 * and the chosen category id to ProjectImpl. getData shows a loading dialog, requests the current
 * page and closes the dialog in _onFinished. On a page 1 reply it builds the category grid the
 * first time categories come back and replaces the rows; on any later page it appends them.
 * Refresh, load-more and a tile tap each change page before calling getData, and a tap also
 * changes category_id. A failed or unparsed reply sets page back to loadedPage.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.SyriTro.hzs.lvy.model.bean.ProjectBean;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.lvy.ui.adapter.ProjectListAdapter;
import com.SyriTro.hzs.ui.activity.lives.adapter.ProjectHeadAdapter;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.GridViewForScrollView;
import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProjectThreeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.SyriTro.hzs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * headView sets this field, and getData reads it when the first category list arrives, so
     * headView must run before that reply.
     */
    GridViewForScrollView gridView;

    // 分类
    public List<ProjectBean.CategoryBean> cateList = new ArrayList<>();
    /**
     * Starts at 0, which matches the setPositon(0) call made on the first category reply, so
     * tapping the first tile before any other does nothing.
     */
    private int flag;   // 当前选中的位置
    private int page = 1;
    /**
     * Last page whose reply parsed. A category change resets it to 0, so if the new category's
     * page 1 fails, page becomes 0 and the next load-more requests page 1.
     */
    private int loadedPage = 0;
    /**
     * Null until a tile is tapped, so the first requests carry no category.
     */
    private String category_id;

    private ProjectHeadAdapter headAdapter;
    private ProjectListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return com.SyriTro.hzs.R.layout.fragment_knowledge;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        initRefreshLayout();
        initRv();
        doBusiness();
    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);

        getData();
    }

    private void doBusiness() {

    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                // This runs after getData has only started the request, so a page 1 reply with
                // next 0 can still set the flag again.
                refreshLayout.resetNoMoreData();
            }
        });
    }

    private void initRv() {
        mAdapter = new ProjectListAdapter(null, true);
        recyclerView.setAdapter(mAdapter);
        // The category grid is the list's header, so it scrolls with the project rows.
        mAdapter.addHeaderView(headView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectBean.ItemBean bean = (ProjectBean.ItemBean) adapter.getItem(position);
            Intent intent = new Intent(mContext, MyProjectDetailAct.class);
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        });
    }

    /**
     * 可滑动的GridView
     */
    private View headView() {
        View view = LayoutInflater.from(getContext()).inflate(com.SyriTro.hzs.R.layout.head_project, null);
        gridView = (GridViewForScrollView) view.findViewById(com.SyriTro.hzs.R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the tile that is already selected sends no request.
                if (flag == position)
                    return;
                flag = position;
                // 重新请求数据
                page = 1;
                // Together with page 1, this makes the new category start over. resetNoMoreData
                // turns load-more back on if the old category had run out.
                loadedPage = 0;
                refreshLayout.resetNoMoreData();
                // cateList is the same list the grid's adapter was built from, so position picks
                // the category on the tapped tile.
                category_id = cateList.get(position).getId();
                getData();
                // The highlight moves right away, before the reply arrives.
                headAdapter.setPositon(position);
            }
        });
        return view;
    }

    public void getData() {
        // Paired with dismissDialog in _onFinished.
        showLoadingDialog();
        String androidId = AndroidUtils.getAndroidId(mContext);
        new ProjectImpl().findList(3, null, androidId, page, category_id, null).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(@Nullable String s) {
                ProjectBean bean = FastJsonUtils.getResult(s, ProjectBean.class);
                if (bean != null) {
                    // Recorded on any parsed reply, so a later failure returns page to this value.
                    loadedPage = page;
                    // Page 1 comes from the first load, a refresh or a category change. Both
                    // indicators are closed because either one may be running.
                    if (page == 1) {
                        // 开始对分类进行设置
                        if (bean.getCategory() != null && bean.getCategory().size() != 0) {
                            // The category adapter is made only once. Later page 1 replies
                            // do not reassign cateList, so clicks use the list the adapter was
                            // given.
                            if (headAdapter == null) {
                                cateList = bean.getCategory();
                                headAdapter = new ProjectHeadAdapter(cateList);
                                gridView.setAdapter(headAdapter);// 设置分类按钮
                                headAdapter.setPositon(0);
                            }
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mAdapter.setNewData(bean.getProject());
                    } else {
                        refreshLayout.finishLoadMore();
                        // Rows from later pages are added after the rows already shown.
                        mAdapter.addData(bean.getProject());
                    }
                    // A next of 0 turns load-more off; a null next leaves it on.
                    if (bean.getNext() != null && bean.getNext() == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // An unparsed reply is handled like an error.
                    page = loadedPage;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void _onError(@NotNull Throwable e) {
                // Returns page to the last page that loaded, so the next load-more asks for the
                // page after the rows shown.
                page = loadedPage;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void _onFinished() {
                // Closes the dialog opened at the start of getData.
                dismissDialog();
            }
        });
    }

}
