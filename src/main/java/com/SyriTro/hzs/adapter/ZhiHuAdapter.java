/*
 * Fills the shared news row with a 知乎日报 story: only its title and its first image, with the
 * description line hidden.
 */
package com.SyriTro.hzs.adapter;

import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Rows of the 知乎日报 home list. */
public class ZhiHuAdapter extends BaseQuickAdapter<ZhihuDaily.Story, BaseViewHolder> {

    public ZhiHuAdapter(List<ZhihuDaily.Story> data) {
        super(R.layout.item_news_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhihuDaily.Story item) {
        helper.setText(R.id.tv_title, item.title);
        // The description line is set GONE on each bind and never made visible again, so these
        // rows are always one line of text.
        helper.getView(R.id.tv_desc).setVisibility(View.GONE);
        // image() returns the first url of the story, or null for a missing or empty list, which
        // hides the picture.
        image(helper, item.image());
    }

    private void image(BaseViewHolder helper, String url) {
        ImageView iv = helper.getView(R.id.iv_image);
        iv.setVisibility(url != null ? View.VISIBLE : View.GONE);
        if (url != null) {
            Glide.with(mContext).load(url).into(iv);
        }
    }
}
