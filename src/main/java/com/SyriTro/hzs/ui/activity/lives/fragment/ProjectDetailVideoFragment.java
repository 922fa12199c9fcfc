package com.SyriTro.hzs.ui.activity.lives.fragment;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.XRecycleView;

/**
 * The video tab of an older project detail page: the list its binding looks up. No screen hosts it.
 */
public class ProjectDetailVideoFragment extends BaseFragment {

    @BindView(R.id.video_recycle)
    XRecycleView videoRecycle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_detail_video;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
        setState(STATE_SUCCESS);
    }
}
