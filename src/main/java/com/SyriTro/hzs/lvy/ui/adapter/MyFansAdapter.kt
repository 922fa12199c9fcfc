/*
 * Binds one row of the user's fans list: avatar, nickname, the time they became a fan, and their
 * member count. people_num appears twice, once as "+N" and once as "N个成员". The index value is
 * fixed at construction and decides whether every row shows the img_zuan badge.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.view.View
import android.widget.ImageView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.MyFansBean
import com.SyriTro.hzs.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

class MyFansAdapter(data: MutableList<MyFansBean.ListBean>?, private var index: Int? = 1): BaseQuickAdapter<MyFansBean.ListBean, BaseViewHolder>(R.layout.item_my_fans, data) {

    override fun convert(helper: BaseViewHolder, item: MyFansBean.ListBean) {
        val img_head = helper.getView<RCImageView>(R.id.img_head)
        val img_zuan = helper.getView<ImageView>(R.id.img_zuan)

        GlideUtils.load(mContext, item.avatar, img_head)

        helper.setText(R.id.tv_people, item.nickname)
                .setText(R.id.tv_time, "成为粉丝时间：" + item.distribution_time)
                .setText(R.id.tv_num, "+" + item.people_num)
                .setText(R.id.tv_total_num, "${item.people_num}个成员")

        // index defaults to 1, which shows the badge. Passing null or any other number hides it on
        // all rows.
        if (index == 1) {
            img_zuan.visibility = View.VISIBLE
        } else {
            img_zuan.visibility = View.GONE
        }

    }

}
