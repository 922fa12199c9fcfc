/*
 * Binds one row of the user's coupon list. The row shows the value, its unit, a title, a
 * minimum-spend line and an expiry date. Styling is set in two independent steps. First item.type
 * picks the unit and whether the minimum-spend line shows. Then item.receive_status picks text
 * colours, the use button and the status stamp. Taps on the use button reach the adapter's
 * child-click listener, which must look up the coupon by position.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.CouponListBean
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

@SuppressLint("SetTextI18n")
class MyCouponAdapter(data: MutableList<CouponListBean.ListBean>?): BaseQuickAdapter<CouponListBean.ListBean, BaseViewHolder>(R.layout.item_my_coupon, data) {

    override fun convert(helper: BaseViewHolder, item: CouponListBean.ListBean) {
        val tv_price = helper.getView<TextView>(R.id.tv_price)
        val tv_yuan = helper.getView<TextView>(R.id.tv_yuan)
        val tv_des = helper.getView<TextView>(R.id.tv_des)
        val tv_manjian = helper.getView<TextView>(R.id.tv_manjian)
        val tv_use = helper.getView<RadiusTextView>(R.id.tv_use)
        val img_status = helper.getView<ImageView>(R.id.img_status)

        // Types 1 and 3 show the value as an amount in 元, and any other type shows it as a
        // discount in 折. Type 3 hides the minimum-spend line when threshold is blank. It uses
        // INVISIBLE, so the line still takes up its space. Types 1 and others always show it.
        when(item.type) {
            1 -> {
                tv_manjian.visibility = View.VISIBLE
                tv_yuan.text = "元"
            }
            3 -> {
                if (item.threshold.isNullOrBlank()) {
                    tv_manjian.visibility = View.INVISIBLE
                } else {
                    tv_manjian.visibility = View.VISIBLE
                }
                tv_yuan.text = "元"
            }
            else -> {
                tv_manjian.visibility = View.VISIBLE
                tv_yuan.text = "折"
            }
        }

        // The minimum-spend text is built for every row, even when the line above has been made
        // invisible.
        helper.setText(R.id.tv_price, CustomUtils.formatDouble(item.price))
                .setText(R.id.tv_des, item.title)
                .setText(R.id.tv_manjian, "满" + item.threshold + "可用")
                .setText(R.id.tv_limit, "有效期至：" + item.end_time)
                .addOnClickListener(R.id.tv_use)

        // Status 1 (used) and status 2 (expired) both grey the price, unit and title, hide the use
        // button and show a stamp. They differ only in the stamp image. Any other status counts as
        // usable: it shows orange and dark colours and the use button. Each branch sets all five
        // views, so a recycled row can't keep a stamp or grey text from a used coupon.
        when(item.receive_status) {
            1 -> {//已使用
                tv_price.textColor = ColorUtils.getColor(R.color.color_93)
                tv_yuan.textColor = ColorUtils.getColor(R.color.color_93)
                tv_des.textColor = ColorUtils.getColor(R.color.color_93)
                tv_use.visibility = View.GONE
                img_status.visibility = View.VISIBLE
                img_status.imageResource = R.drawable.my_coupon_used
            }
            2 -> {//已过期
                tv_price.textColor = ColorUtils.getColor(R.color.color_93)
                tv_yuan.textColor = ColorUtils.getColor(R.color.color_93)
                tv_des.textColor = ColorUtils.getColor(R.color.color_93)
                tv_use.visibility = View.GONE
                img_status.visibility = View.VISIBLE
                img_status.imageResource = R.drawable.my_coupon_expired
            }
            else -> {//未使用
                tv_price.textColor = ColorUtils.getColor(R.color.color_F37505)
                tv_yuan.textColor = ColorUtils.getColor(R.color.color_F37505)
                tv_des.textColor = ColorUtils.getColor(R.color.color_4A)
                tv_use.visibility = View.VISIBLE
                // Hiding the stamp is enough here. Its old image is left in place but isn't
                // visible.
                img_status.visibility = View.GONE
            }
        }
    }

}
