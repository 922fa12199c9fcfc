/*
 * Binds each GoodsModel to a recommended-project card. GlideUtils loads the cover, and the card
 * shows the name, the online_time text and the pv count followed by a "following" suffix, so a pv
 * of 12 shows "12人关注".
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class HomeProjectRecAdapter(data: List<GoodsModel>?) : BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_home_project_recommend,data) {


    override fun convert(helper: BaseViewHolder, bean: GoodsModel) {
        val goodsImage = helper.getView<RCImageView>(R.id.iv_goods)
        GlideUtils.load(mContext, bean.cover, goodsImage)
        helper.setText(R.id.tv_subject, bean.name).setText(R.id.tv_time, bean.online_time)
            .setText(R.id.tv_follow_num, "${bean.pv}人关注")
    }
}
