/*
 * Binds recommended-live rows with a cover, a title, a formatted start time, a member count and a
 * status flag. Text and background for the flag are chosen from status.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.LiveRecBean
import com.SyriTro.hzs.lvy.utils.DateUtils
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class LiveRecAdapter(data: List<LiveRecBean.ListBean>?) :
                BaseQuickAdapter<LiveRecBean.ListBean, BaseViewHolder>(R.layout.item_live_rec, data) {

    override fun convert(helper: BaseViewHolder, bean: LiveRecBean.ListBean) {
        val ivCover = helper.getView<RCImageView>(R.id.iv_cover)
        val tvFlag = helper.getView<TextView>(R.id.tv_flag)

        GlideUtils.load(mContext, bean.cover, ivCover)

        helper.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_time, DateUtils.yyyyMMddHHmm(bean.start_at))
                .setText(R.id.tv_num, bean.member_num)

        // status 1 uses icon_flag_bg. Status 2 and any other value, including preview, share
        // icon_flag_replay_bg.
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
                tvFlag.setBackgroundResource(R.drawable.icon_flag_replay_bg)
            }

        }
    }
}
