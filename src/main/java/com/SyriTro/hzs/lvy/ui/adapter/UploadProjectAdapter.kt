/*
 * Renders each project category as a row with its label and a check mark that reflects the item's
 * isChecked flag. A change to that flag shows only after the row is bound again.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectCateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UploadProjectAdapter(data: List<ProjectCateBean>?) : BaseQuickAdapter<ProjectCateBean, BaseViewHolder>(R.layout.item_upload_project, data) {
    override fun convert(helper: BaseViewHolder, item: ProjectCateBean) {
        var imgGou = helper.getView<ImageView>(R.id.img_gou)
        helper.setText(R.id.tv_type, item.data)
        // INVISIBLE, unlike GONE, keeps the check mark's space in the layout.
        if (item.isChecked){
            imgGou.visibility = View.VISIBLE
        }else{
            imgGou.visibility = View.INVISIBLE
        }
    }
}
