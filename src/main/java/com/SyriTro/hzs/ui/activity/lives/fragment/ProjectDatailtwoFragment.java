package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.fragment.BaseFragment;

/**
 * The text tab of an older project detail page: the view its binding looks up. No screen hosts it.
 */
public class ProjectDatailtwoFragment extends BaseFragment {

    @BindView(R.id.tv_project_detail)
    TextView tvProjectDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_detail_two;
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
