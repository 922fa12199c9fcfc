/*
 * Lists course videos by title, using color_F37505 for itemType 1 and the white color for every
 * other type. posId holds the id of the playing video. That row's title is disabled and the others
 * are enabled, and every title is disabled while posId is null.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.textColor

class VideoCourseListAdapter(data: List<KLVideoBean>?) :
    BaseQuickAdapter<KLVideoBean, BaseViewHolder>(R.layout.item_video_course_list, data) {

    /*播放中的id*/
    var posId: String? = null
        set(id: String?) {
            field = id
            // This call makes convert run again with the new id for each visible row, so the
            // enabled state updates at once.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: KLVideoBean) {
        val titleName = helper.getView<TextView>(R.id.tv_title)
        titleName.text = item.title
        if (item.itemType == 1){
            titleName.textColor = ColorUtils.getColor(R.color.color_F37505)
        }else{
            titleName.textColor = ColorUtils.getColor(R.color.white)
        }
        if (posId != null){
            titleName.isEnabled = posId != item.id
        }else{
            titleName.isEnabled = false
        }
    }
}
