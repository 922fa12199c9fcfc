/*
 * Binds rows of a coupon-claim list: amount and unit, title, minimum-spend label, expiry date,
 * claimed percentage with a progress bar, and a claim button reported through a child click. type
 * picks the unit and whether the minimum-spend line shows. progress and then status pick one of
 * three looks: fully claimed, status 2 with the expired stamp, or claimable. Text colors, button
 * and stamp visibility and the progress drawable are set in every branch, so a recycled row does
 * not keep an earlier coupon's look.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.CouponActiveBean
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 领取卡券适配器
 */
@SuppressLint("SetTextI18n")
class CouponGetAdapter(data: MutableList<CouponActiveBean>?) :
        BaseQuickAdapter<CouponActiveBean, BaseViewHolder>(R.layout.item_coupon_get, data) {

    override fun convert(helper: BaseViewHolder, item: CouponActiveBean) {
        val price = helper.getView<TextView>(R.id.tv_price)
        val yuan = helper.getView<TextView>(R.id.tv_yuan)
        val title = helper.getView<TextView>(R.id.tv_title)
        val manjian = helper.getView<TextView>(R.id.tv_manjian)
        val tvExtra = helper.getView<TextView>(R.id.tv_extra)
        val get = helper.getView<RadiusTextView>(R.id.tv_get)
        val couponNo = helper.getView<ImageView>(R.id.img_coupon_no)
        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)

        // Type 1 always shows the minimum-spend line with the 元 unit, type 3 shows it only for a
        // non-blank threshold, and any other type shows it with the 折 unit.
        when (item.type) {
            1 -> {
                manjian.visibility = View.VISIBLE
                yuan.text = "元"
            }
            3 -> {
                if (item.threshold == null || item.threshold!!.isBlank()) {
                    // INVISIBLE keeps the line's space, so type-3 rows with and without a
                    // threshold keep the same layout.
                    manjian.visibility = View.INVISIBLE
                } else {
                    manjian.visibility = View.VISIBLE
                }
                yuan.text = "元"
            }
            else -> {
                manjian.visibility = View.VISIBLE
                yuan.text = "折"
            }
        }

        // The claim button is a child click target, so taps reach the host's item-child listener.
        helper.setText(R.id.tv_price, CustomUtils.formatDouble(item.price))
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_manjian, "满${item.threshold}可用")
                .setText(R.id.tv_limit, "有效期至：${item.end_time}")
                .setText(R.id.tv_progress, "已领${item.progress}%")
                .addOnClickListener(R.id.tv_get)

        // Exactly 100 counts as fully claimed and wins over status. Example: progress 100 with
        // status 1 shows the grey claimed look, while progress 40 with status 2 shows the expired
        // stamp.
        progressBar.progress = item.progress
        if (item.progress == 100) {
            // Grey text, a hidden claim button, a visible stamp and the muted progress drawable
            // mark the coupon as no longer claimable.
            price.setTextColor(ColorUtils.getColor(R.color.color_93))
            yuan.setTextColor(ColorUtils.getColor(R.color.color_93))
            title.setTextColor(ColorUtils.getColor(R.color.color_93))
            get.visibility = View.GONE
            couponNo.visibility = View.VISIBLE
            progressBar.progressDrawable = mContext!!.resources!!.getDrawable(R.drawable.coupon_get_progress_no)
        } else {
            // Status 2 is the only value with its own look; every other status shows the coupon as
            // claimable.
            when (item.status) {
                2 -> {
                    price.setTextColor(ColorUtils.getColor(R.color.color_93))
                    yuan.setTextColor(ColorUtils.getColor(R.color.color_93))
                    title.setTextColor(ColorUtils.getColor(R.color.color_93))
                    get.visibility = View.GONE
                    couponNo.visibility = View.VISIBLE
                    couponNo.setImageResource(R.drawable.my_coupon_expired)
                    progressBar.progressDrawable = mContext!!.resources!!.getDrawable(R.drawable.coupon_get_progress_no)

                }
                else -> {
                    // Claimable rows set the orange amount, dark title, visible button and normal
                    // progress drawable, undoing any grey look left on a recycled row.
                    price.setTextColor(ColorUtils.getColor(R.color.color_F37505))
                    yuan.setTextColor(ColorUtils.getColor(R.color.color_F37505))
                    title.setTextColor(ColorUtils.getColor(R.color.color_4A))
                    get.visibility = View.VISIBLE
                    couponNo.visibility = View.GONE
                    progressBar.progressDrawable = mContext!!.resources!!.getDrawable(R.drawable.coupon_get_progress)
                }
            }
        }
    }
}
