/*
 * Fills each studied-course row with its index cover, title and speaker. The action label, course
 * type label and progress text are then chosen from type_id. Types 1 and 2 show a progress
 * percentage, and type 3 shows a fixed finished text. Any other type_id gets the same labels as
 * type 1.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.MyStudyListBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView
import android.widget.TextView

class MyStudyAdapter(data: MutableList<MyStudyListBean.ListBean>?) :
    BaseQuickAdapter<MyStudyListBean.ListBean, BaseViewHolder>(R.layout.item_my_study2, data) {

    /**
     * SetTextI18n is suppressed because the progress and speaker texts are built by string
     * templates, not string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MyStudyListBean.ListBean) {
        val ivGoods = helper.getView<RCImageView>(R.id.iv_goods)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val tvCourseType = helper.getView<TextView>(R.id.tv_course_type)
        val tvProgress = helper.getView<TextView>(R.id.tv_progress)

        GlideUtils.load(mContext, item.index_cover, ivGoods)
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_teacher_name, "主讲人：${item.speaker_name}")

        when (item.type_id) {
            1 -> {
                tvStatus.text = "收听"
                tvCourseType.text = "音频课程"
                // Progress arrives as a string and is parsed to a double, then truncated to an
                // Int, so "37.8" shows as 37%, not 38%.
                tvProgress.text = "已听${item.progress?.toDouble()?.toInt()}%"
            }
            2 -> {
                tvStatus.text = "观看"
                tvCourseType.text = "视频课程"
                tvProgress.text = "已看${item.progress?.toDouble()?.toInt()}%"
            }
            3 -> {
                tvStatus.text = "观看"
                tvCourseType.text = "直播课程"
                tvProgress.text = "已看完"
            }
            else -> {
                tvStatus.text = "收听"
                tvCourseType.text = "音频课程"
                tvProgress.text = "已听${item.progress?.toDouble()?.toInt()}%"
            }
        }
    }
}
