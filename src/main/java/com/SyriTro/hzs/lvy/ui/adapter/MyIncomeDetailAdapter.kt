/*
 * Binds one row of the withdrawal history. The title is fixed as a withdrawal to a WeChat red
 * packet. The row shows the requested amount, the amount actually received and the handling fee,
 * each with "元" appended. Its status label is mapped from item.status.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.MyIncomeDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyIncomeDetailAdapter(data: MutableList<MyIncomeDetailBean.ListBean>?): BaseQuickAdapter<MyIncomeDetailBean.ListBean, BaseViewHolder>(R.layout.item_my_income_detail, data) {

    override fun convert(helper: BaseViewHolder, item: MyIncomeDetailBean.ListBean) {
        val tv_status = helper.getView<TextView>(R.id.tv_status)

        // The "已完成" set here is only a placeholder. The when below always replaces it from
        // item.status.
        helper.setText(R.id.tv_title, "提现到微信红包")
                .setText(R.id.tv_time, item.create_at)
                .setText(R.id.tv_money, "+${item.sure_price}元")
                .setText(R.id.tv_status, "已完成")
                .setText(R.id.tv_shenqsr, item.price + "元")
                .setText(R.id.tv_shijje, item.sure_price + "元")
                .setText(R.id.tv_tixsxf, item.case_charge + "元")

        // Taps on the detail link reach the adapter's child-click listener, which must look up the
        // row by position.
        helper.addOnClickListener(R.id.tv_view_detail)

        /**
         * 提现状态
         * 1-已完成 2-无效 其他-待审核
         */
        when(item.status) {
            1 -> tv_status.text = "已完成"
            2 -> tv_status.text = "无效"
            else -> tv_status.text = "待审核"
        }
    }

}
