/*
 * Binds one goods card: cover image, name, price with a "¥" prefix, and an optional share-income
 * line. The share line shows only when a non-empty "token" is stored, the goods has a usable
 * distribution_price, and SPUtils.distributionLevel is 1 or 2. Every branch sets the line's
 * visibility, so a recycled card never keeps the state of a previous item.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MallRecAdapter(data: List<GoodsModel>?) : BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_mall_rec, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: GoodsModel) {
        val img = helper.getView<RCImageView>(R.id.img)
        val tv_share_price = helper.getView<TextView>(R.id.tv_share_price)

        GlideUtils.load(mContext, bean.cover, img)
        helper.setText(R.id.tv_name, bean.name)
                .setText(R.id.tv_price, "¥" + bean.price)

        //优先判断是否已登录，再是分享赚显示规则
        if (!StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
            // Only null, blank or the exact string "0" count as no share price. A value such as
            // "0.00" passes this check and shows the line.
            if (bean.distribution_price.isNullOrBlank() || bean.distribution_price == "0") {//不符合条件
                tv_share_price.visibility = View.GONE
            } else {
                tv_share_price.visibility = View.VISIBLE
                // Only distribution_price is checked above, but level 2 shows
                // distribution_price_two. For example, with distribution_price "5" and
                // distribution_price_two "3", level 1 shows "¥5" and level 2 shows "¥3".
                when(SPUtils.distributionLevel) {
                    1 -> {
                        tv_share_price.text = "分享可获得收入 ¥${bean.distribution_price}"
                    }
                    2 -> {
                        tv_share_price.text = "分享可获得收入 ¥${bean.distribution_price_two}"
                    }
                    else -> {
                        tv_share_price.visibility = View.GONE
                    }//超过等级啥也不是
                }
            }
        } else {
            // With no stored token, the share line is hidden regardless of the price.
            tv_share_price.visibility = View.GONE
        }
    }
}
