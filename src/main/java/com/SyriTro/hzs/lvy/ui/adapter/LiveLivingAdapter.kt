/*
 * Binds live-stream rows with a cover, title, info text and a viewer count, plus a status flag
 * whose text and background come from status.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.LiveNowBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class LiveLivingAdapter(data: List<LiveNowBean.ListBean>?) :
                BaseQuickAdapter<LiveNowBean.ListBean, BaseViewHolder>(R.layout.item_live_living, data) {

    override fun convert(helper: BaseViewHolder, bean: LiveNowBean.ListBean) {
        val ivCover = helper.getView<RCImageView>(R.id.iv_cover)
        val tvFlag = helper.getView<TextView>(R.id.tv_flag)

        GlideUtils.load(mContext, bean.cover, ivCover)

        helper.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_info, bean.info)
                .setText(R.id.tv_num, bean.pv)

        // status 1 shows "直播中" and 2 shows "回放"; anything else shows "预告". Only the replay flag
        // uses the replay background, while live and preview share icon_flag_bg.
        when (bean.status) {
            1 -> {
                tvFlag.setText("直播中")
                tvFlag.setBackgroundResource(R.drawable.icon_flag_bg)
            }
            2 -> {
                tvFlag.setText("回放")
                tvFlag.setBackgroundResource(R.drawable.icon_flag_replay_bg)
            }

            else -> {
                tvFlag.setText("预告")
                tvFlag.setBackgroundResource(R.drawable.icon_flag_bg)
            }

        }
    }
}
