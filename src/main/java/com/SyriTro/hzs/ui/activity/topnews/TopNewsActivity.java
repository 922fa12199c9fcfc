/*
 * Shows one headline article, looked up by the id in the start intent: the injected presenter
 * fetches it, and refreshView puts its title in the base class's title area and its body, as HTML,
 * in the content view.
 */
package com.SyriTro.hzs.ui.activity.topnews;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.topnews.NewsDetail;
import com.SyriTro.hzs.injector.component.activity.DaggerTopNewsComponent;
import com.SyriTro.hzs.presenter.BaseView;
import com.SyriTro.hzs.presenter.impl.TopNewsPresenterImpl;
import com.SyriTro.hzs.ui.activity.base.ZhihuDetailBaseActivity;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * A headline article: its title and HTML body.
 */
public class TopNewsActivity extends ZhihuDetailBaseActivity<TopNewsPresenterImpl> implements BaseView<NewsDetail> {
    /**
     * Extra key read by loadData as a String; TopNewsFragment fills it with the tapped row's
     * docid.
     */
    public static final String ID = "docid";

    HtmlTextView htNewsContent;

    @Override
    protected int layout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initInject() {
        DaggerTopNewsComponent.create().injectTopNews(this);
    }

    @Override
    protected void loadData() {
        mPresenter.fetchDetail(getIntent().getStringExtra(ID));
    }

    @Override
    public void refreshView(NewsDetail data) {
        setDetailTitle(data.title);
        htNewsContent.setHtml(data.body);
    }
}
