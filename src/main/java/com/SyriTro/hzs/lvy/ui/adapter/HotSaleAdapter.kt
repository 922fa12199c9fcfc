/*
 * Fills a hot-sale product row with its image, name, three prices and a purchase count, striking
 * through the original price.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.HotSaleBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotSaleAdapter(data: List<HotSaleBean.ListBean>?) :
        BaseQuickAdapter<HotSaleBean.ListBean, BaseViewHolder>(R.layout.item_tools, data) {

    override fun convert(helper: BaseViewHolder, item: HotSaleBean.ListBean) {
        val ivImg = helper.getView<ImageView>(R.id.img)
        val tvOrgPrice = helper.getView<TextView>(R.id.org_price)
        // Assigning paint.flags replaces every existing flag, so anti-aliasing is ORed back in
        // beside the strike-through.
        tvOrgPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // The zero check and the nonzero text both read pay_num.
        val goumai= if (item.pay_num == 0) {
            "暂时没人购买"
        } else {
            "已有${item.pay_num}人购买"
        }

        GlideUtils.load(mContext, item.cover, ivImg)
        // Each price is prefixed with "¥" as given, with no formatting; a price of 9.9 shows as
        // "¥9.9" and vip_price 5 as "VIP会员价：¥5".
        helper.setText(R.id.title, item.name)
                .setText(R.id.price, "¥${item.price}")
                .setText(R.id.org_price, "¥${item.local_price}")
                .setText(R.id.vip_price, "VIP会员价：¥${item.vip_price}")
                .setText(R.id.goumai, goumai)

    }

}
