/*
 * WeChat featured articles on top of NewsListFragment. Pages go to WeChatPresenterImpl with the
 * size from pageSize, and a tap hands the article url to the system.
 */
package com.SyriTro.hzs.ui.fragment.wechat;

import android.content.Intent;
import android.net.Uri;

import com.SyriTro.hzs.bean.wechat.WeChatNews;
import com.SyriTro.hzs.injector.component.fragment.DaggerWeChatComponent;
import com.SyriTro.hzs.presenter.impl.WeChatPresenterImpl;
import com.SyriTro.hzs.ui.fragment.NewsListFragment;

/** WeChat featured articles, ten a page; a tap opens the article. */
public class WeChatFragment extends NewsListFragment<WeChatPresenterImpl, WeChatNews.Item> {

    @Override
    protected int pageSize() {
        return 10;
    }

    @Override
    protected void initInject() {
        DaggerWeChatComponent.create().injectWeChat(this);
    }

    @Override
    protected void load(int page) {
        mPresenter.fetchNews(page, pageSize());
    }

    @Override
    protected void onItemClick(WeChatNews.Item item) {
        // An implicit view intent, so whichever installed app handles the url opens it, not a
        // screen of this app.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
    }
}
