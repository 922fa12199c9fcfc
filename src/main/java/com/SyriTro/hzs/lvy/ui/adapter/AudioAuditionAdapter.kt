/*
 * Lists audio entries in two row layouts keyed by itemType: type 1 rows show only a title, while
 * type 2 rows show the title, duration, learner count and an audition button. The playing entry is
 * tracked by posId, which setPosId updates before rebinding every row to move the highlight and
 * the play/pause icon. Progress-only updates arrive as Bundle payloads and rewrite only the
 * audition text instead of doing a full rebind.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.textColor

class AudioAuditionAdapter(data: List<KLAudioBean>?) :
    BaseMultiItemQuickAdapter<KLAudioBean, BaseViewHolder>(data) {
    /**
     * Compared with item.id in convert to mark the row that is currently playing.
     */
    private var posId: String? = null

    init {
        addItemType(1, R.layout.item_audio_audition_one)
        addItemType(2, R.layout.item_audio_audition_two)
    }

    fun setPosId(posId: String?) {
        this.posId = posId
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: KLAudioBean) {
        when (item.itemType) {
            1 -> helper.setText(R.id.tv_title, item.title)
            2 -> {
                val tv_audition = helper.getView<TextView>(R.id.tv_audition)
                val tv_title = helper.getView<TextView>(R.id.tv_title)
                helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_time, item.file_time)
                    .setText(R.id.tv_know, "${item.study_num}人正在学")

                // Routes taps on the audition view to the adapter's child-click callback, so the
                // owner of the adapter handles play and pause.
                helper.addOnClickListener(R.id.tv_audition)
                val myApp: MyApplication = MyApplication.instance
                val isVip = SHPUtils.getParame(myApp.applicationContext, "isvip")
                // A row is playable when alone_type is 0, the item is bought, or the stored isvip
                // flag is "1"; otherwise the audition button is hidden.
                if (item.alone_type == 0 || item.is_buy==1 || isVip=="1") {
                    tv_audition.visibility = View.VISIBLE
                    val strProgress = if (item.progress.isNullOrBlank()) "0" else item.progress
                    // Progress may be a decimal string: "37.8" becomes 37 and shows "已听37%", while
                    // a blank value or "0" falls back to the plain audition label.
                    val progress = strProgress?.toDouble()?.toInt().toString()
                    tv_audition.text =
                        if (progress == "0") "试听" else "已听" + progress + "%"
                } else {
                    tv_audition.visibility = View.GONE
                }

                if (posId == item.id) {//播放中的音频
                    tv_title.textColor = ColorUtils.getColor(R.color.color_F37505)
                    tv_audition.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.audio_pause,
                        0,
                        0,
                        0
                    )
                } else {
                    // Rows that are not playable get a grey title so that locked entries look
                    // disabled.
                    if (item.alone_type == 0 || item.is_buy==1 || isVip=="1") {
                        tv_title.textColor = ColorUtils.getColor(R.color.color_333)
                    } else {
                        tv_title.textColor = ColorUtils.getColor(R.color.color_999)
                    }
                    tv_audition.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.audio_play,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Without payloads the row gets a normal full bind. With payloads, only the first Bundle
        // is read, and its updateProgress value is shown as a listened percentage.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val tv_audition = holder.getView<TextView>(R.id.tv_audition)
            val bundle = payloads[0] as Bundle
            for (key in bundle.keySet()) {
                if (key == "updateProgress") {
                    tv_audition.text = "已听" + bundle[key] + "%"
                }
            }
        }
    }
}
