/*
 * Binds a single-selection list where each row shows a name and an avatar loaded through
 * GlideUtils. The row whose layout position equals selectItem is highlighted.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.RoadShowLeftBean
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.backgroundColor

class CityLyCenterLeftAdapter(data: MutableList<RoadShowLeftBean.ListBean>?)
    : BaseQuickAdapter<RoadShowLeftBean.ListBean, BaseViewHolder>(R.layout.item_city_ly_center_left, data) {

    /**
     * The value -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private var selectItem = -1

    /**
     * Redraws every row, so the old highlight is cleared and the new one is drawn.
     */
    fun setSelectItem(selectItem: Int) {
        this.selectItem = selectItem
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: RoadShowLeftBean.ListBean) {
        helper.run {
            val tvName = getView<TextView>(R.id.tv_name)
            val imgTop = getView<ImageView>(R.id.img_top)
            val viewLine = getView<View>(R.id.view_line)

            tvName.text = item.name
            GlideUtils.load(mContext, item.avatar, imgTop)
            // Both branches set the background and the line, so a reused row drops an earlier
            // highlight. After setSelectItem(2), only the third row is white with its line shown.
            if (layoutPosition == selectItem){
                convertView.backgroundColor = ColorUtils.getColor(R.color.white)
                viewLine.visibility = View.VISIBLE
            }else{
                convertView.backgroundColor = ColorUtils.getColor(R.color.transparent)
                viewLine.visibility = View.GONE
            }
        }
    }
}
