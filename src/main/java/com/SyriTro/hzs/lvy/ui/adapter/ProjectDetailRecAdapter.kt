/*
 * Fills each recommended-project row: the file loads as the image through GlideUtils, the name
 * becomes the title and the info becomes the description.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class ProjectDetailRecAdapter(data: MutableList<ProjectDetailBean.InfoBean.RecommendBean>?) :
    BaseQuickAdapter<ProjectDetailBean.InfoBean.RecommendBean, BaseViewHolder>(R.layout.item_project_rec, data) {

    override fun convert(helper: BaseViewHolder, bean: ProjectDetailBean.InfoBean.RecommendBean) {
        val ivGoods = helper.getView<RCImageView>(R.id.iv_goods)

        GlideUtils.load(mContext, bean.file, ivGoods)
        helper.setText(R.id.tv_title, bean.name)
            .setText(R.id.tv_info, if (bean.info.isNullOrBlank()) "暂无介绍" else bean.info)
    }

}
