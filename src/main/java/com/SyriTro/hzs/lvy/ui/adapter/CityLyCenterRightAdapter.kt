/*
 * Binds road show rows: the cover loads through GlideUtils into img_icon, the title goes to
 * tv_name, start_at is formatted by DateUtils.yyyyMMdd, and pv passes through
 * CustomUtils.over9999Show.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.RoadShowRightBean
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.DateUtils
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class CityLyCenterRightAdapter(data: MutableList<RoadShowRightBean.ListBean>?)
    : BaseQuickAdapter<RoadShowRightBean.ListBean, BaseViewHolder>(R.layout.item_city_ly_center_right, data) {

    override fun convert(helper: BaseViewHolder, bean: RoadShowRightBean.ListBean) {
        val view = helper.getView<RCImageView>(R.id.img_icon)
        GlideUtils.load(mContext,bean.cover,view)
        // The setText calls can be chained because each one returns the same holder.
        helper.setText(R.id.tv_name,bean.title)
                .setText(R.id.tv_time, DateUtils.yyyyMMdd(bean.start_at))
                .setText(R.id.tv_num, CustomUtils.over9999Show(bean.pv))
    }
}
