/*
 * Binds each study-recommendation entry into a recycler row: the cover is loaded through
 * GlideUtils, the text fields are filled in one chained call, and two badges are then shown or
 * hidden. The audition flag decides the trial badge first, and the VIP-free flag is checked after
 * it.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.HomeStudyRecBean
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class HomeStudyRecAdapter(data: List<HomeStudyRecBean>?) :
                BaseQuickAdapter<HomeStudyRecBean, BaseViewHolder>(R.layout.item_home_study_recommend, data) {

    override fun convert(helper: BaseViewHolder, item: HomeStudyRecBean) {
        val ivCover = helper.getView<RCImageView>(R.id.iv_cover)
        val tvTry= helper.getView<RadiusTextView>(R.id.tv_try)
        val tvVipFree = helper.getView<TextView>(R.id.tv_vip_free)

        GlideUtils.load(mContext, item.cover, ivCover)

        val ls = item.study_num
        var n = "0"
        // A null or blank study_num falls back to "0", so the row reads "0人正在学习" instead of
        // showing the raw value.
        if (ls.isNullOrBlank()){
            n
        }else{
            n = ls
        }

        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_teacher, "主讲人 ${item.speaker_name}")
                .setText(R.id.tv_study_num, "${n}人正在学习")
                .setText(R.id.tv_desc, item.description)
        // Both branches set visibility explicitly because rows are recycled and would otherwise
        // keep the previous item's badge state.
        when (item.is_audition) {
            1 -> {
                tvTry.visibility = View.VISIBLE
                // type_id 1 labels the badge "试听"; 2 and any other value fall through to "试看".
                tvTry.text = when (item.type_id) {
                    1 -> {
                        "试听"
                    }
                    2 -> {
                        "试看"
                    }
                    else -> {
                        "试看"
                    }
                }

            }
            else -> {
                tvTry.visibility = View.GONE
            }
        }


        when (item.is_vip_free) {
            1 -> {
                tvVipFree.visibility = View.VISIBLE
                // This runs after the audition branch, so an item that is both VIP-free and
                // auditionable shows only the VIP-free badge.
                tvTry.visibility = View.GONE
            }
            else -> {
                tvVipFree.visibility = View.GONE
            }
        }
    }
}
