/*
 * Binds a mall category cell to its icon and name.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MallCategoryAdapter(data: List<GoodsModel>?) :
                BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_mall_category, data) {

    override fun convert(helper: BaseViewHolder, bean: GoodsModel) {
        val imgIcon = helper.getView<ImageView>(R.id.img_icon)
        // The icon is loaded from a URL through GlideUtils into a plain ImageView.
        GlideUtils.load(mContext, bean.icon, imgIcon)
        helper.setText(R.id.tv_name, bean.name)
    }

}
