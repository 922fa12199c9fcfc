/*
 * Binds VIP selection items into rows showing a cover, a title, a type label and a matching type
 * icon. Cover loading goes through GlideUtils, and the label and icon are both picked from type_id
 * in a single branch.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.HomeVipSelectionBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class HomeVipSelectionAdapter(data: List<HomeVipSelectionBean>?) :
                BaseQuickAdapter<HomeVipSelectionBean, BaseViewHolder>(R.layout.item_home_vip_selection, data) {

    override fun convert(helper: BaseViewHolder, bean: HomeVipSelectionBean) {
        val ivCover = helper.getView<RCImageView>(R.id.iv_cover)
        val tvType = helper.getView<TextView>(R.id.tv_type)
        val tvVipFree = helper.getView<TextView>(R.id.tv_vip_free)
        val imgIcon = helper.getView<ImageView>(R.id.img_icon)
        GlideUtils.load(mContext, bean.cover, ivCover)

        helper.setText(R.id.tv_title, bean.title)


        // type_id 1 gives audio, 2 video and 3 live. Any other value falls back to the audio label
        // and icon, so every recycled row gets a label and icon overwritten.
        when (bean.type_id) {
            1 -> {
                tvType.setText("音频")
                imgIcon.setImageResource(R.drawable.kl_audio_icon)
            }
            2 -> {
                tvType.setText("视频")
                imgIcon.setImageResource(R.drawable.kl_video_icon)
            }
            3 -> {
                tvType.setText("直播")
                imgIcon.setImageResource(R.drawable.kl_live_icon)
            }
            else -> {
                tvType.setText("音频")
                imgIcon.setImageResource(R.drawable.kl_audio_icon)
            }
        }
    }
}
