/*
 * Binds project summaries into item_project_haixuan rows, showing only the cover, title, intro and
 * follower count, without the category, demand or type badges of the full project list.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

/**
 * 项目列表适配器
 */
class ProjectZicxmAdapter(data: List<ProjectBean.ItemBean>?) :
    BaseQuickAdapter<ProjectBean.ItemBean, BaseViewHolder>(R.layout.item_project_haixuan, data) {
    override fun convert(helper: BaseViewHolder, bean: ProjectBean.ItemBean) {
        val cover = helper.getView<RCImageView>(R.id.img_item)
        GlideUtils.load(mContext, bean.cover, cover)
        // An intro that is null, empty or only whitespace shows the placeholder text instead.
        helper.setText(R.id.tv_title, bean.name)
            .setText(R.id.tv_des, if (bean.intro.isNullOrBlank()) "暂无介绍" else bean.intro)
            .setText(R.id.tv_follow_num, "${bean.pv}人关注过")
    }
}
