/*
 * Fills the shared news row with a gank.io item. The title is the item's desc, and the second line
 * is the author followed by the publish date. These rows never show a picture.
 */
package com.SyriTro.hzs.adapter;

import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.gank.GankResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Rows of the gank.io Android articles. */
public class GankIoAndroidAdapter extends BaseQuickAdapter<GankResult.Item, BaseViewHolder> {

    public GankIoAndroidAdapter(List<GankResult.Item> data) {
        super(R.layout.item_news_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GankResult.Item item) {
        helper.setText(R.id.tv_title, item.desc);
        // Keeps at most the first 10 characters of publishedAt: "2017-05-02T11:40:00Z" gives
        // "2017-05-02", a shorter value stays whole, and null adds nothing after the author.
        helper.setText(R.id.tv_desc, item.who + "  " + (item.publishedAt == null ? "" : item.publishedAt.substring(0, Math.min(10, item.publishedAt.length()))));
        // A null url hides the image view, so every row of this list has no picture.
        image(helper, null);
    }

    private void image(BaseViewHolder helper, String url) {
        ImageView iv = helper.getView(R.id.iv_image);
        iv.setVisibility(url != null ? View.VISIBLE : View.GONE);
        if (url != null) {
            Glide.with(mContext).load(url).into(iv);
        }
    }
}
