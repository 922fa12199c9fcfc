/*
 * Binds one downloaded item: cover, name, and one of two action controls. The type chosen at
 * construction sets the same control for every row in the list. Both controls are registered as
 * child clicks, so the screen's listener has to tell them apart by view id.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.lives.bean.DownloadBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MyDownloadAdapter(data: List<DownloadBean>?, val type: Int): BaseQuickAdapter<DownloadBean, BaseViewHolder>(R.layout.item_my_download, data) {

    override fun convert(helper: BaseViewHolder, bean: DownloadBean) {
        val img = helper.getView<RCImageView>(R.id.img)

        GlideUtils.load(mContext, bean.cover, img)

        helper.setText(R.id.tv_name, bean.name)
                .addOnClickListener(R.id.img_down)
                .addOnClickListener(R.id.tv_check)

        // Type 1 shows the download icon and hides the check text. Any other type does the
        // reverse.
        if (type == 1) {
            helper.setVisible(R.id.img_down, true)
            helper.setVisible(R.id.tv_check, false)
        } else {
            helper.setVisible(R.id.img_down, false)
            helper.setVisible(R.id.tv_check, true)
        }
    }

}
