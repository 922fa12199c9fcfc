/*
 * Binds collected course rows from NewsModel items. The cover loads through GlideUtils into
 * img_icon, the title fills both tv_name and tv_bottom_title, and index_title goes to tv_day.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.lives.bean.NewsModel
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CollectCourseAdapter(data:List<NewsModel>?)
    :BaseQuickAdapter<NewsModel, BaseViewHolder>(R.layout.item_collect_course, data) {

    override fun convert(helper: BaseViewHolder, item: NewsModel) {

        val imgIcon = helper.getView<ImageView>(R.id.img_icon)

        GlideUtils.load(mContext,item.cover,imgIcon)

        helper.setText(R.id.tv_name,item.title)
                .setText(R.id.tv_day,item.index_title)
                .setText(R.id.tv_bottom_title,item.title)
    }
}
