/*
 * Shows one theme's stories: loadData fetches the theme by the id from the start intent, and
 * refreshView shows its name and description through the base class and replaces the adapter's
 * rows with its stories. A tapped row opens ZhiHuDetailActivity with that story's id.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.adapter.ZhihuThemeAdapter;
import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.SyriTro.hzs.injector.component.activity.DaggerZhihuThemeComponent;
import com.SyriTro.hzs.presenter.BaseView;
import com.SyriTro.hzs.presenter.impl.ZhihuThemeDetailPresenterImpl;
import com.SyriTro.hzs.ui.activity.base.ZhihuThemeBaseActivity;

/**
 * A 知乎日报 theme: its name, description and stories; a tap opens the story.
 */
public class ZhihuThemeActivity extends ZhihuThemeBaseActivity<ZhihuThemeDetailPresenterImpl> implements BaseView<ZhihuDaily> {
    /**
     * Extra key for the theme id, read as a long; a missing extra gives 0.
     */
    public static final String ID = "id";

    ZhihuThemeAdapter zhihuThemeAdapter;
    RecyclerView rcvActivity;

    @Override
    protected int layout() {
        return R.layout.activity_zhihu_theme;
    }

    @Override
    protected void initInject() {
        DaggerZhihuThemeComponent.create().injectZhiHuTheme(this);
    }

    @Override
    protected void initView() {
        rcvActivity.setLayoutManager(new LinearLayoutManager(this));
        rcvActivity.setAdapter(zhihuThemeAdapter);
        // The story is taken from the adapter at the tapped position, so it matches the rows set
        // by the latest refreshView.
        zhihuThemeAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(this, ZhiHuDetailActivity.class)
                        .putExtra(ZhiHuDetailActivity.ID, zhihuThemeAdapter.getItem(position).id)));
    }

    @Override
    protected void loadData() {
        mPresenter.fetchTheme(getIntent().getLongExtra(ID, 0));
    }

    @Override
    public void refreshView(ZhihuDaily data) {
        showTheme(data.name, data.description);
        zhihuThemeAdapter.setNewData(data.stories);
    }
}
