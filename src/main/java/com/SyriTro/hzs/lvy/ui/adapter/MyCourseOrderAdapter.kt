/*
 * Binds one row of the user's course orders: cover, title, speaker, price with a "¥" prefix, and
 * creation time. The status text comes straight from the item, except for gifted orders. The
 * constructor's type value is stored but is not read by convert.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.MyCourseOrderBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MyCourseOrderAdapter(data: MutableList<MyCourseOrderBean.ListBean>?, private val type: Int?): BaseQuickAdapter<MyCourseOrderBean.ListBean, BaseViewHolder>(R.layout.item_my_share_order, data) {

    override fun convert(helper: BaseViewHolder, item: MyCourseOrderBean.ListBean) {
        val img = helper.getView<RCImageView>(R.id.img)
        val tv_status = helper.getView<TextView>(R.id.tv_status)
        val tv_progress = helper.getView<TextView>(R.id.tv_progress)

        GlideUtils.load(mContext, item.index_cover, img)

        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_people, "主讲人：" + item.speaker_name)
                .setText(R.id.tv_money, "¥" + item.price)
                .setText(R.id.tv_time, item.create_at)

        // When is_give is 1, the fixed "赠送完成" text replaces whatever item.status holds. Any other
        // value, including null, shows item.status.
        if (item.is_give == 1) {   //赠送完成
            tv_status.setText("赠送完成")
        } else {
            tv_status.setText(item.status)
        }

    }

}
