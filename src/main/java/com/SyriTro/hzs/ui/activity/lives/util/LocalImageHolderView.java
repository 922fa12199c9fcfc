/*
 * Is one page of a ConvenientBanner. It finds the page's ImageView once, then for each SliderBean
 * shown it loads the cover through GlideUtils and labels the image with the title.
 */
package com.SyriTro.hzs.ui.activity.lives.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.bean.SliderBean;
import com.SyriTro.hzs.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 轮播图的一页（R.layout.item_slider）：显示广告图。
 */
public class LocalImageHolderView extends Holder<SliderBean> {
    private Context context;
    private ImageView imageView;

    public LocalImageHolderView(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void initView(View itemView) {
        // Looked up once for each page view and reused by every later updateUI call.
        imageView = itemView.findViewById(R.id.iv_slider);
    }

    @Override
    public void updateUI(SliderBean data) {
        // The title becomes the image's content description, so screen readers read it aloud.
        imageView.setContentDescription(data.getTitle());
        GlideUtils.load(context, data.getCover(), imageView);
    }
}
