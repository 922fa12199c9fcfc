/*
 * Binds a live-recommendation item as a cover image loaded through GlideUtils with its title. No
 * status, time or count is shown in this row layout.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.LiveRecBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class LiveLyCenterAdapter(data: List<LiveRecBean.ListBean>?) :
                BaseQuickAdapter<LiveRecBean.ListBean, BaseViewHolder>(R.layout.item_live_ly_center, data) {

    override fun convert(helper: BaseViewHolder, bean: LiveRecBean.ListBean) {
        val ivCover = helper.getView<RCImageView>(R.id.iv_cover)


        GlideUtils.load(mContext, bean.cover, ivCover)

        helper.setText(R.id.tv_title, bean.title)

    }
}
