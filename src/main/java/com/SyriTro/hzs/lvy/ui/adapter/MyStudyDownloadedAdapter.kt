/*
 * Fills downloaded-study rows with cover, title, speaker and listening progress. Each row also has
 * a checkbox. One adapter-wide flag sets its visibility, and each item's isChecked sets its
 * checked state.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.MyStudyListBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MyStudyDownloadedAdapter(data: MutableList<MyStudyListBean.ListBean>?) :
    BaseQuickAdapter<MyStudyListBean.ListBean, BaseViewHolder>(R.layout.item_my_study_downloaded, data) {

    private var showCb =false

    /**
     * Changing the flag rebinds every row through notifyDataSetChanged, so all checkboxes show or
     * hide together.
     */
    fun setShowCheckBox(showCheckBox: Boolean) {
        this.showCb = showCheckBox
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MyStudyListBean.ListBean) {
        val ivGoods = helper.getView<RCImageView>(R.id.iv_goods)
        val tvProgress = helper.getView<TextView>(R.id.tv_progress)
        val checkBox = helper.getView<CheckBox>(R.id.checkBox)

        GlideUtils.load(mContext, item.index_cover, ivGoods)
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_teacher_name, "主讲人：${item.speaker_name}")
            .addOnClickListener(R.id.checkBox)

        // Set on every bind because rows are recycled; otherwise a checked box could carry over to
        // another item.
        checkBox.isChecked = item.isChecked

        if (showCb) {
            helper.setVisible(R.id.checkBox, true)
        } else {
            helper.setVisible(R.id.checkBox, false)
        }

        // Null or empty progress shows as 0%. Any other string is shown without parsing, so "37.8"
        // stays 37.8%.
        val progress: String = if (item.progress.isNullOrEmpty()) {
            "0"
        } else {
            item.progress!!
        }
        tvProgress.text = "已听$progress%"
    }
}
