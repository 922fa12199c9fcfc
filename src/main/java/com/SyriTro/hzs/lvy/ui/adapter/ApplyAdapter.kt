/*
 * Binds each apply entry to a single text line made of the nickname and the comment, joined by a
 * full-width colon.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.KLApplyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ApplyAdapter(data: List<KLApplyBean.ListBean>?)
    : BaseQuickAdapter<KLApplyBean.ListBean, BaseViewHolder>(R.layout.item_kl_apply, data) {
    override fun convert(helper: BaseViewHolder, item: KLApplyBean.ListBean) {
        helper.setText(R.id.tv_apply, item.nickname + "：" + item.comment)
    }
}
