/*
 * Binds each GoodsModel to an item_home_hot card: GlideUtils loads the cover into the rounded
 * image, and the name and price are shown with a yuan sign before the price (price 99 shows
 * "¥99").
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class HomeHotAdapter(data: List<GoodsModel>?) : BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_home_hot,data) {


    override fun convert(helper: BaseViewHolder, bean: GoodsModel) {
        val goodsImage = helper.getView<RCImageView>(R.id.iv_goods)
        GlideUtils.load(mContext, bean.cover, goodsImage)
        helper.setText(R.id.tv_subject, bean.name).setText(R.id.tv_price, "¥${bean.price}")
    }
}
