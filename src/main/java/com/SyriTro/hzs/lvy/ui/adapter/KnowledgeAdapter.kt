/*
 * Binds knowledge-course rows. The title is a spanned string built by contentTitleData, with a
 * type icon before the title and a live marker after it. The price line combines the stage count
 * with either the single price or "免费". The share-income label appears only when all of these
 * hold: index is not 3, a token is stored in SHPUtils, share_price is non-zero, and
 * SPUtils.distributionLevel is 1 or 2.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.KnowledgeListBean
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

/**
 * index is read only to suppress the share-income label when it equals 3; the default null never
 * matches 3.
 */
@SuppressLint("SetTextI18n")
class KnowledgeAdapter(data: List<KnowledgeListBean.ListBean>?, private var index: Int? = null) :
                BaseQuickAdapter<KnowledgeListBean.ListBean, BaseViewHolder>(R.layout.item_knowledge_main, data) {

    override fun convert(helper: BaseViewHolder, item: KnowledgeListBean.ListBean) {
        val ivCover = helper.getView<RCImageView>(R.id.iv_cover)
        val tvShare = helper.getView<TextView>(R.id.tv_share)
        val tvCourseType = helper.getView<TextView>(R.id.tv1)
        GlideUtils.load(mContext, item.cover, ivCover)
        // Only alone_type 1 shows a price; any other value is treated as free.
        val alone_price = if (item.alone_type == 1) {
            "¥${item.alone_price}"
        } else {
            "免费"
        }
        helper.setText(R.id.tv_title, contentTitleData(item).create())
                .setText(R.id.tv_speaker, "主讲人　${item.speaker_name}")
                .setText(R.id.tv_desc, if (item.description.isNullOrBlank()) "暂无介绍" else item.description)
                .setText(R.id.tv_price, item.all_stage.toString() + "讲/" + alone_price)
                .setText(R.id.tv_study_num, item.study_num.toString() + "人正在学习")

        //分享赚钱显示
        if (index != 3 && !StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
            // A null, blank or literal "0" share_price hides the label before distributionLevel is
            // consulted.
            if (item.share_price.isNullOrBlank() || item.share_price == "0") {
                tvShare.visibility = View.GONE
            }else{
                tvShare.visibility = View.VISIBLE
                // Level 1 shows share_price and level 2 shows share_price_two. Any other level
                // hides the label even though share_price is set.
                when(SPUtils.distributionLevel){
                    1 -> {
                        tvShare.text = "分享课程可获得收入 ¥${item.share_price}"
                    }
                    2 -> {
                        tvShare.text = "分享课程可获得收入 ¥${item.share_price_two}"
                    }
                    else -> {
                        tvShare.visibility = View.GONE
                    }
                }
            }
        } else {
            // Reached when index is 3 or no token is stored.
            tvShare.visibility = View.GONE
        }

        // Same mapping as the title icon: 2 video, 3 live, and 1 or anything else audio.
        when (item.type_id) {
            1 -> {
                tvCourseType.text = "音频课程"
            }
            2 -> {
                tvCourseType.text = "视频课程"
            }
            3 -> {
                tvCourseType.text = "直播"
            }
            else -> {
                tvCourseType.text = "音频课程"
            }
        }
    }


    /**
     * Builds the title span in order: type icon, small gap, then the title text.
     * setForegroundColor and setFontSize (14 sp) apply to the most recently appended text, so they
     * must follow the title append.
     */
    private fun contentTitleData(item: KnowledgeListBean.ListBean): SpanUtils {
        val spanUtils = SpanUtils()
        when (item.type_id) {
            2 -> {
                spanUtils.appendImage(R.drawable.kl_video_icon, SpanUtils.ALIGN_CENTER)
            }
            3 -> {
                spanUtils.appendImage(R.drawable.kl_live_icon, SpanUtils.ALIGN_CENTER)
            }
            else -> {
                spanUtils.appendImage(R.drawable.kl_audio_icon, SpanUtils.ALIGN_CENTER)
            }
        }

        // The 3 pt gap is converted to pixels for the current screen adaptation.
        spanUtils.appendSpace(AdaptScreenUtils.pt2Px(3F))

        spanUtils.append(item.title.toString())
        spanUtils.setForegroundColor(ColorUtils.getColor(R.color.color_333))
        spanUtils.setFontSize(14, true)

        // Live items also get the zhibo_icon marker after the title, separated by a 5 pt gap.
        if (item.type_id==3){
            spanUtils.appendSpace(AdaptScreenUtils.pt2Px(5F))
            spanUtils.appendImage(R.drawable.zhibo_icon, SpanUtils.ALIGN_CENTER)
        }

        // The builder is returned unbuilt; convert calls create() on it.
        return spanUtils

    }
}
