/*
 * Shows a trial list with two row kinds registered in init: itemType 1 is a plain title row, and
 * itemType 2 is a lesson row with a duration, a learner count and a tv_audition button. Taps on
 * that button go to the adapter's child click listener. posId marks the playing lesson, and its
 * setter rebinds every row. Each lesson bind reads the isvip preference through the application
 * context. It then derives the button's visibility and the title color from alone_type, is_buy,
 * start_play and that flag.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.textColor

/**
 * 界面描述：KL-试听列表
 */
class VideoTrySeeAdapter(data: List<KLVideoBean>?) :
    BaseMultiItemQuickAdapter<KLVideoBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_audio_audition_one)
        addItemType(2, R.layout.item_audio_audition_two)
    }

    /*播放中的id*/
    var posId: String? = null
        set(id: String?) {
            field = id
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: KLVideoBean) {
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.tv_title, item.title)
            }
            2 -> {
                val tvAudition = helper.getView<TextView>(R.id.tv_audition)
                val tvTitle = helper.getView<TextView>(R.id.tv_title)
                helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_time, item.file_time)
                    .setText(R.id.tv_perstudy, "${item.study_num}人正在学")
                helper.addOnClickListener(R.id.tv_audition)

                val myApplication = MyApplication.instance
                val isvip = SHPUtils.getParame(myApplication.applicationContext, "isvip")

                // alone_type 0 always hides the button. Otherwise it shows "试看" only when is_buy
                // is not 1, start_play is not 0 and isvip is not "1". Example: alone_type 1,
                // is_buy 0, start_play 1 and a non-vip user shows the button.
                if (item.alone_type == 0) {
                    tvAudition.visibility = View.GONE
                } else {
                    if (item.`is_buy` == 1 || item.start_play == 0 || isvip == "1") {
                        tvAudition.visibility = View.GONE
                    } else {
                        tvAudition.visibility = View.VISIBLE
                        tvAudition.text = "试看"
                    }
                }

                // The playing row gets the color_F37505 title and the pause icon whatever its
                // purchase state. Other rows get the play icon, and they get the color_999 title
                // only when alone_type is not 0, is_buy is not 1, isvip is not "1" and start_play
                // is 0.
                if (posId == item.id) {
                    tvTitle.textColor = ColorUtils.getColor(R.color.color_F37505)
                    tvAudition.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.audio_pause,
                        0,
                        0,
                        0
                    )
                } else {
                    if (item.alone_type == 0 || item.`is_buy` == 1 || isvip == "1") {
                        tvTitle.textColor = ColorUtils.getColor(R.color.color_333)
                    } else {
                        if (item.start_play == 0) {
                            tvTitle.textColor = ColorUtils.getColor(R.color.color_999)
                        } else {
                            tvTitle.textColor = ColorUtils.getColor(R.color.color_333)
                        }
                    }
                    tvAudition.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.audio_play,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }
}
