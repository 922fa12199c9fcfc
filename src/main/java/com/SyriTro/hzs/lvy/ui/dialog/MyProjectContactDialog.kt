/*
 * Bottom dialog that shows a project contact phone number, with a cancel button that dismisses it.
 * initView inflates the layout and keeps the contact TextView, which setPhone then fills in, so
 * setPhone works only after initView has run.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.aries.ui.view.radius.RadiusTextView
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyProjectContactDialog(context: Context) : BottomDialog(context) {

    private lateinit var tvContact: TextView

    @SuppressLint("SetTextI18n")
    fun setPhone(phone: String) {
        tvContact.text = "联系电话：$phone"
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_my_project_contact, null)?.apply {
            //初始化一些必要信息
            tvContact = findViewById(R.id.tv_contact)
            //取消
            findViewById<RadiusTextView>(R.id.tv_cancel).onClick {
                dismissDialog()
            }
            //点击联系电话，暂不处理
            findViewById<TextView>(R.id.tv_contact).onClick {

            }
        }
    }
}
