/*
 * Centered dialog for a failed payment with two buttons: cancel dismisses the dialog, and repay
 * shows a short toast.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import com.blankj.utilcode.util.ToastUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class PayFailDialog(context: Context) : CenterDialog(context) {

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        // The layout is inflated without a parent, so the inflater does not apply the root view's
        // layout_ attributes.
        return LayoutInflater.from(context).inflate(R.layout.dialog_pay_fail, null)?.apply {
            //取消
            findViewById<TextView>(R.id.tv_cancel).onClick {
                dismissDialog()
            }
            //去支付
            findViewById<TextView>(R.id.tv_repay).onClick {
                ToastUtils.showShort("重新支付")
            }
        }
    }
}
