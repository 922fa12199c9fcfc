/*
 * Fills one income-order row of a RecyclerView. The avatar and cover images load through
 * GlideUtils, and one chained setText call fills the fixed text fields. The row then branches on
 * order_type. For type 3, the course type and speaker views are hidden, tv_shitdd is shown, and
 * three statuses are mapped. Every other type shows the course views, hides tv_shitdd, maps two
 * statuses and sets a course type label.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.IncomeOrderBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MyOrderAdapter(data: MutableList<IncomeOrderBean.ListBean>?) :
    BaseQuickAdapter<IncomeOrderBean.ListBean, BaseViewHolder>(R.layout.item_my_order, data) {
    override fun convert(helper: BaseViewHolder, item: IncomeOrderBean.ListBean) {
        val ivUserAvatar = helper.getView<RCImageView>(R.id.iv_user_avatar)
        val ivGoods = helper.getView<RCImageView>(R.id.iv_goods)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val tvCourseType = helper.getView<TextView>(R.id.tv_course_type)
        val tvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)
        val tvShitDD = helper.getView<TextView>(R.id.tv_shitdd)
        GlideUtils.load(mContext, item.avatar, ivUserAvatar)
        GlideUtils.load(mContext, item.cover, ivGoods)

        // tv_income1 and tv_income2 both get the same price with a plus sign, so a price of 12.5
        // shows as +12.5 in each.
        helper.setText(R.id.tv_user_name, item.member_name)
                .setText(R.id.tv_course_name, item.title)
                .setText(R.id.tv_teacher_name, "主讲人：${item.speaker_name}")
                .setText(R.id.tv_income1, "+${item.price}")
                .setText(R.id.tv_level, "分销等级：${item.level}")
                .setText(R.id.tv_order_number, "订单编号：${item.order_sn}")
                .setText(R.id.tv_order_time, "下单日期：${item.create_at}")
                .setText(R.id.tv_income2, "+${item.price}")

        // Each branch sets the visibility of all three toggled views because rows are recycled,
        // and a view hidden for one order would otherwise stay hidden for the next.
        if (item.order_type == 3) {
            tvCourseType.visibility = View.GONE
            tvTeacherName.visibility = View.GONE
            tvShitDD.visibility = View.VISIBLE

            tvStatus.text = when (item.status) {
                0 -> "待打款"
                1 -> "已完成"
                2 -> "已付款"
                else -> ""
            }
        } else {
            tvCourseType.visibility = View.VISIBLE
            tvTeacherName.visibility = View.VISIBLE
            tvShitDD.visibility = View.GONE

            // Any status other than 0 or 1, including 2, leaves the status text empty in this
            // branch.
            tvStatus.text = when (item.status) {
                0 -> "待打款"
                1 -> "已完成"
                else -> ""
            }
            // Only type_id 2 gets its own label; 1, 3 and any other value share one label.
            tvCourseType.text = when (item.type_id) {
                1 -> "直播课程"
                2 -> "视频课程"
                3 -> "直播课程"
                else -> "直播课程"
            }
        }
    }
}
