/*
 * Shows one story fetched by the id from the start intent: refreshView keeps the result in detail,
 * sets the title and the like and comment counts, and loads the body into the web view.
 * gotoComment and shareUrl read detail, so they do nothing before the first result arrives.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.zhihu.ZhihuDetail;
import com.SyriTro.hzs.injector.component.activity.DaggerZhihuDetailComponent;
import com.SyriTro.hzs.presenter.BaseView;
import com.SyriTro.hzs.presenter.impl.ZhiHuDetailPresenterImpl;
import com.SyriTro.hzs.ui.activity.base.ZhihuDetailBaseActivity;

/**
 * A 知乎日报 story: its body, its like and comment counts; the comments and sharing below.
 */
public class ZhiHuDetailActivity extends ZhihuDetailBaseActivity<ZhiHuDetailPresenterImpl> implements BaseView<ZhihuDetail> {
    public static final String ID = "id";

    TextView tvDetailBottomLike;
    TextView tvDetailBottomComment;
    FrameLayout flDetailBottom;
    NestedScrollView nsvZhihuDetail;
    WebView wvDetailContent;

    /**
     * The last result given to refreshView; null until then.
     */
    private ZhihuDetail detail;

    @Override
    protected int layout() {
        return R.layout.activity_zhihu_detail;
    }

    @Override
    protected void initInject() {
        DaggerZhihuDetailComponent.create().injectZhiHuDetail(this);
    }

    @Override
    protected void loadData() {
        mPresenter.fetchDetail(getIntent().getLongExtra(ID, 0));
    }

    @Override
    public void refreshView(ZhihuDetail data) {
        detail = data;
        setDetailTitle(data.title);
        // extra may be absent; the two count views then keep whatever they showed before.
        if (data.extra != null) {
            tvDetailBottomLike.setText(String.valueOf(data.extra.popularity));
            tvDetailBottomComment.setText(String.valueOf(data.extra.comments));
        }
        // The body is wrapped in a bare html page and loaded with a null base URL and a null
        // history URL.
        wvDetailContent.loadDataWithBaseURL(null, "<html><body>" + data.body + "</body></html>",
                "text/html", "utf-8", null);
    }

    void gotoComment() {
        if (detail == null) {
            return;
        }
        // Passes the story id and, when extra is present, the long and short counts that label the
        // comment screen; without extra, that screen reads both counts as 0.
        Intent intent = new Intent(this, ZhiHuCommentActivity.class).putExtra(ZhiHuCommentActivity.ID, detail.id);
        if (detail.extra != null) {
            intent.putExtra(ZhiHuCommentActivity.LONG, detail.extra.long_comments)
                    .putExtra(ZhiHuCommentActivity.SHORT, detail.extra.short_comments);
        }
        startActivity(intent);
    }

    void shareUrl() {
        if (detail != null) {
            share(detail.title, detail.share_url);
        }
    }
}
