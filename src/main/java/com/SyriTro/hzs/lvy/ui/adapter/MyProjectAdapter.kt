package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MyProjectAdapter(data: MutableList<ProjectBean.ItemBean>?) :
    BaseQuickAdapter<ProjectBean.ItemBean, BaseViewHolder>(R.layout.item_my_project, data) {

    /**
     * Binds one project card; an empty or blank intro falls back to a placeholder text.
     */
    override fun convert(helper: BaseViewHolder, bean: ProjectBean.ItemBean) {
        val ivGoods = helper.getView<RCImageView>(R.id.iv_goods)

        GlideUtils.load(mContext, bean.cover, ivGoods)
        helper.setText(R.id.tv_title, bean.name)
            .setText(R.id.tv_info, if (bean.intro.isNullOrBlank()) "暂无介绍" else bean.intro)
            .setText(R.id.tv_category, "分类：${bean.trade_name}")
            .setText(R.id.tv_require, "需求：${bean.demand_name}")

        // Clicks on the edit and delete buttons are reported through the adapter's child click
        // listener, so the host tells them apart by view id; the rest of the row opens the detail.
        helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_delete)
    }
}
