/*
 * Lists one story's comments of one kind in a single unpaged load; the story id and the kind
 * string come from the arguments set by newInstance.
 */
package com.SyriTro.hzs.ui.fragment.home.child.zhihu;

import android.os.Bundle;

import com.SyriTro.hzs.bean.zhihu.ZhihuComments;
import com.SyriTro.hzs.injector.component.fragment.DaggerZhihuCommentComponent;
import com.SyriTro.hzs.presenter.impl.ZhihuCommentPresenterImpl;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** The long or short comments of a story (arguments "id", "kind"). */
public class ZhiHuCommentFragment extends NewsListFragment<ZhihuCommentPresenterImpl, ZhihuComments.Comment> {

    /**
     * Fragment arguments survive when the fragment is recreated, so the id and the kind travel in
     * them rather than in fields.
     */
    public static ZhiHuCommentFragment newInstance(long id, String kind) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("kind", kind);
        ZhiHuCommentFragment fragment = new ZhiHuCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        DaggerZhihuCommentComponent.create().injectZhihuComment(this);
    }

    @Override
    protected void load(int page) {
        // Without a pageSize, page is ignored, and each refresh fetches the full list again.
        mPresenter.fetchComments(getArguments().getLong("id"), getArguments().getString("kind"));
    }

    @Override
    protected void onItemClick(ZhihuComments.Comment item) {
        // A comment opens nothing.
    }
}
