/*
 * Fills the shared news row with one comment. The author name goes in the title slot, the content
 * and like count go below it, and the avatar goes in the picture slot.
 */
package com.SyriTro.hzs.adapter;

import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.zhihu.ZhihuComments;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Rows of a story's comments. */
public class ZhiHuCommentAdapter extends BaseQuickAdapter<ZhihuComments.Comment, BaseViewHolder> {

    public ZhiHuCommentAdapter(List<ZhihuComments.Comment> data) {
        super(R.layout.item_news_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhihuComments.Comment item) {
        helper.setText(R.id.tv_title, item.author);
        // Content and likes are split by a line break: content "ok" with 3 likes reads "ok\n赞 3".
        helper.setText(R.id.tv_desc, item.content + "\n赞 " + item.likes);
        // A null avatar hides the image view; otherwise Glide loads it into the row's picture.
        image(helper, item.avatar);
    }

    private void image(BaseViewHolder helper, String url) {
        ImageView iv = helper.getView(R.id.iv_image);
        iv.setVisibility(url != null ? View.VISIBLE : View.GONE);
        // Visibility is set on each bind so a reused row doesn't keep the previous commenter's
        // picture state.
        if (url != null) {
            Glide.with(mContext).load(url).into(iv);
        }
    }
}
