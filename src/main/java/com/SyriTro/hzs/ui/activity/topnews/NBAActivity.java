/*
 * Shows one article fetched by the id passed in the start intent: loadData hands that id to the
 * injected presenter, which answers through refreshView with the title and the HTML body.
 */
package com.SyriTro.hzs.ui.activity.topnews;

import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.topnews.NewsDetail;
import com.SyriTro.hzs.injector.component.activity.DaggerTopNewsComponent;
import com.SyriTro.hzs.presenter.BaseView;
import com.SyriTro.hzs.presenter.impl.NBADetailPresenterImpl;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * An NBA article: its title and HTML body.
 */
public class NBAActivity extends LoadingBaseActivity<NBADetailPresenterImpl> implements BaseView<NewsDetail> {
    /**
     * Intent extra key holding the article id; a caller must put a String under it, because
     * loadData reads it with getStringExtra.
     */
    public static final String ID = "docid";

    HtmlTextView htNewsContent;

    @Override
    protected int layout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initInject() {
        DaggerTopNewsComponent.create().injectNBA(this);
    }

    @Override
    protected void loadData() {
        mPresenter.fetchDetail(getIntent().getStringExtra(ID));
    }

    @Override
    public void refreshView(NewsDetail data) {
        ((TextView) findViewById(R.id.tv_title)).setText(data.title);
        htNewsContent.setHtml(data.body);
    }
}
