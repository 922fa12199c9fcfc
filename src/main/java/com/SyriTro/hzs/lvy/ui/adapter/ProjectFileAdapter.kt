/*
 * Fills each project attachment row with its name, using a fixed label when the name is null or
 * empty, and toggles the tv_vip badge.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 商业计划书附件列表
 */
class ProjectFileAdapter(data: List<ProjectDetailBean.InfoBean.MaterialBean>?)
    : BaseQuickAdapter<ProjectDetailBean.InfoBean.MaterialBean, BaseViewHolder>(R.layout.item_project_file, data) {
    override fun convert(helper: BaseViewHolder, item: ProjectDetailBean.InfoBean.MaterialBean) {
        val tvVip = helper.getView<RadiusTextView>(R.id.tv_vip)
        helper.setText(R.id.tv_name, if (item.name.isNullOrEmpty()) "商业计划书" else item.name)
        // Only is_free equal to 1 shows the badge. Both branches set visibility because a recycled
        // row keeps its previous state.
        if (item.`is_free` == 1) {
            tvVip.setVisibility(View.VISIBLE)
        } else {
            tvVip.setVisibility(View.GONE)
        }
    }
}
