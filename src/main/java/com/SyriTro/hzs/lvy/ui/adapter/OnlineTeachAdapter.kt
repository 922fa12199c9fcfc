/*
 * Fills each channel row with its avatar image and name, and always hides the row layout's tv_pv
 * view.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.RoadShowLeftBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OnlineTeachAdapter(data: MutableList<RoadShowLeftBean.ListBean>?) :
    BaseQuickAdapter<RoadShowLeftBean.ListBean, BaseViewHolder>(R.layout.item_live_channel, data) {

    override fun convert(helper: BaseViewHolder, bean: RoadShowLeftBean.ListBean) {
        val ivGoods = helper.getView<ImageView>(R.id.iv_goods)
        val tvPv = helper.getView<TextView>(R.id.tv_pv)

        GlideUtils.load(mContext, bean.avatar, ivGoods)
        helper.setText(R.id.home_title, bean.name)
        // Hidden on every bind rather than once, so a recycled view never shows it.
        tvPv.visibility = View.GONE
    }

}
