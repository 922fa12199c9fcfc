/*
 * Binds project summaries into item_project_list rows: the cover through GlideUtils, the title,
 * the intro with a placeholder fallback, the category, the demand and the follower count. The
 * isShowLabel constructor flag is fixed for each adapter and decides whether either type badge may
 * appear at all. When it is set, the item's type selects at most one of the two badges.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectBean
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

/**
 * 项目列表适配器
 */
class ProjectListAdapter(data: List<ProjectBean.ItemBean>?, private val isShowLabel: Boolean = false) :
    BaseQuickAdapter<ProjectBean.ItemBean, BaseViewHolder>(R.layout.item_project_list, data) {
    override fun convert(helper: BaseViewHolder, bean: ProjectBean.ItemBean) {
        val cover = helper.getView<RCImageView>(R.id.img_item)
        val tvDxyx = helper.getView<RadiusTextView>(R.id.tv_dxyx)
        val tvZcxm = helper.getView<RadiusTextView>(R.id.tv_zcxm)
        GlideUtils.load(mContext, bean.cover, cover)
        helper.setText(R.id.tv_title, bean.name)
            .setText(R.id.tv_des, if (bean.intro.isNullOrBlank()) "暂无介绍" else bean.intro)
            .setText(R.id.tv_category, "分类：${bean.trade_name}")
            .setText(R.id.tv_require, "需求：${bean.demand_name}")
            .setText(R.id.tv_follow_num, "${bean.pv}人关注过")
        // Every path sets both badges explicitly, so a recycled row never shows a badge left over
        // from another item.
        if (isShowLabel){
            tvDxyx.visibility = View.VISIBLE
            tvZcxm.visibility = View.VISIBLE
            // Type 1 shows only tv_dxyx, type 2 shows only tv_zcxm, and any other value hides
            // both. Every branch overrides the VISIBLE assignments just above.
            when (bean.`type`) {
                1 -> {
                    tvDxyx.visibility = View.VISIBLE
                    tvZcxm.visibility = View.GONE
                }
                2 -> {
                    tvDxyx.visibility = View.GONE
                    tvZcxm.visibility = View.VISIBLE
                }
                else ->{
                    tvDxyx.visibility = View.GONE
                    tvZcxm.visibility = View.GONE
                }
            }
        }else{
            tvDxyx.visibility = View.GONE
            tvZcxm.visibility = View.GONE
        }
    }
}
