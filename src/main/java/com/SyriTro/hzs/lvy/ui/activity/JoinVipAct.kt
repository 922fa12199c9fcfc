/*
 * Shows the join-membership screen. The agreement link opens XieyiActivity. The join button
 * continues to VipInfoActivity only while the agreement checkbox is ticked, and otherwise shows a
 * toast asking the user to read and accept it.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity
import com.SyriTro.hzs.ui.activity.lives.activity.XieyiActivity
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.act_join_vip.*

import org.jetbrains.anko.startActivity

/**
 * 加入会员
 */
class JoinVipAct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.text = "立即加入"

        doBusiness()
    }

    private fun doBusiness() {

    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_agreement -> startActivity<XieyiActivity>()

            R.id.tv_join -> {
                // The checkbox is read at click time, so unticking it after an earlier successful
                // join blocks the next attempt.
                val checked = cb_agreement.isChecked
                if (checked) startActivity<VipInfoActivity>()
                else ToastUtils.showShort("请阅读并同意协议")
            }
        }
    }

    override fun layout(): Int = R.layout.act_join_vip
}
