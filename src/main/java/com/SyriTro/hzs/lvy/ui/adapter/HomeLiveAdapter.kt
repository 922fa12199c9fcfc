/*
 * Binds each LiveBean to a home-page live card whose size is fixed in pt. GlideUtils loads the
 * cover center-cropped, the title is shown, and the follower count appears with a "watched"
 * suffix. A badge reflects the stream status.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.support.v7.widget.CardView
import android.widget.FrameLayout
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.AdaptScreenUtils.pt2Px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class HomeLiveAdapter(data: List<LiveBean>?) : BaseQuickAdapter<LiveBean, BaseViewHolder>(R.layout.item_home_live,data) {

    override fun convert(helper: BaseViewHolder, bean: LiveBean) {
        val rootView = helper.getView<CardView>(R.id.root_view)
        val goodsImage = helper.getView<RCImageView>(R.id.iv_goods)
        val flagTv = helper.getView<TextView>(R.id.tv_flag)

        // Each card is forced to 108×126pt, converted to pixels, with 5pt side margins. This
        // replaces any layout size, and it assumes the card's parent is a FrameLayout.
        var width: Int =pt2Px(108f)
        var height: Int =pt2Px(126f)
        val params=  FrameLayout.LayoutParams(width,height)
        params.setMargins(pt2Px(5f), 0, pt2Px(5f), 0)
        rootView.layoutParams = params
        GlideUtils.loadCenterCrop(mContext, bean.index_cover, goodsImage)

        helper.setText(R.id.home_title,bean.title)
            .setText(R.id.tv_pv,bean.follow_num+"人观看过")
        // Status 1 shows "live" and 2 shows "replay". Any other value, including unknown ones,
        // shows "preview", which shares the live badge background.
        when(bean.status){
            1->{
                flagTv.text="直播中"
                flagTv.setBackgroundResource(R.drawable.icon_flag_bg)
            }
            2->{
                flagTv.text="回放"
                flagTv.setBackgroundResource(R.drawable.icon_flag_replay_bg)
            }else->{
            flagTv.text="预告"
            flagTv.setBackgroundResource(R.drawable.icon_flag_bg)
        }
        }

    }
}
