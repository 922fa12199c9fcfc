/*
 * Lists the collected projects through CollectionTwoFragment's load-on-resume and empty-state
 * logic. It changes only the request type, the empty text and the adapter, which parses the result
 * as project items.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.v7.widget.RecyclerView;

import com.SyriTro.hzs.lvy.model.bean.ProjectBean;
import com.SyriTro.hzs.lvy.model.http.GsonUtils;
import com.SyriTro.hzs.lvy.ui.adapter.ProjectListAdapter;

/**
 * 我收藏的项目: mine_collection type 2.
 */
public class CollectionThreeFragment extends CollectionTwoFragment {

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected String empty() {
        return "您还未收藏项目";
    }

    @Override
    protected RecyclerView.Adapter adapter(String result) {
        return new ProjectListAdapter(GsonUtils.INSTANCE.getResultList(result, ProjectBean.ItemBean.class), false);
    }
}
