/*
 * Fills the shared news row with a top-250 movie. The title carries its rank in the list, the line
 * below shows the rating and year, and the medium poster is shown when present.
 */
package com.SyriTro.hzs.adapter;

import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.bean.douban.Movie;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Rows of the top 250. */
public class MovieTopAdapter extends BaseQuickAdapter<Movie, BaseViewHolder> {

    public MovieTopAdapter(List<Movie> data) {
        super(R.layout.item_news_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Movie item) {
        // The rank is the item's index in the adapter data plus one. Movie does not override
        // equals, so indexOf compares by identity and costs a scan of the list: the first item
        // reads "No.1".
        helper.setText(R.id.tv_title, "No." + (mData.indexOf(item) + 1) + " " + item.title);
        helper.setText(R.id.tv_desc, "评分 " + (item.rating == null ? "-" : item.rating.average) + "  " + item.year);
        // A null images object or null medium url hides the poster, as in the other news rows.
        image(helper, item.images == null ? null : item.images.medium);
    }

    private void image(BaseViewHolder helper, String url) {
        ImageView iv = helper.getView(R.id.iv_image);
        iv.setVisibility(url != null ? View.VISIBLE : View.GONE);
        if (url != null) {
            Glide.with(mContext).load(url).into(iv);
        }
    }
}
