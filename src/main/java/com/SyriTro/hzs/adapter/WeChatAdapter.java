/*
 * Fills the shared news row with a WeChat article: its title, then its description and ctime, and
 * its picUrl loaded with Glide when present.
 */
package com.SyriTro.hzs.adapter;

import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.wechat.WeChatNews;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Rows of the WeChat featured articles. */
public class WeChatAdapter extends BaseQuickAdapter<WeChatNews.Item, BaseViewHolder> {

    public WeChatAdapter(List<WeChatNews.Item> data) {
        super(R.layout.item_news_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeChatNews.Item item) {
        helper.setText(R.id.tv_title, item.title);
        // Description and time are joined by two spaces, so "abc" and "2018-01-01" read "abc
        // 2018-01-01".
        helper.setText(R.id.tv_desc, item.description + "  " + item.ctime);
        // A null picUrl hides the picture for that row.
        image(helper, item.picUrl);
    }

    private void image(BaseViewHolder helper, String url) {
        ImageView iv = helper.getView(R.id.iv_image);
        // Visibility is set on every bind because rows are reused; otherwise a row could keep a
        // hidden or shown state from an earlier article.
        iv.setVisibility(url != null ? View.VISIBLE : View.GONE);
        if (url != null) {
            Glide.with(mContext).load(url).into(iv);
        }
    }
}
