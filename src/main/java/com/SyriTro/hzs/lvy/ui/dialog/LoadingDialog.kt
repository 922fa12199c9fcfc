/*
 * Shows a centered loading dialog with a text label that the back key and outside taps cannot
 * dismiss.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.SyriTro.hzs.R

@Suppress("DEPRECATION")
class LoadingDialog(context: Context?):Dialog(context!!, R.style.loading_dialog) {

    var content: TextView

    init {
        setContentView(R.layout.dialog_loading)
        val window = window
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.CENTER// 居中
            attributes = lp
        }
        // Must follow setContentView, which creates the label.
        content = findViewById(R.id.tv_content)

        setCancelable(false)  // 按返回键不能取消
        setCanceledOnTouchOutside(false)  // 点击空白处不可取消
    }

    fun setContent(text: String?){
        content.setText(text)
    }
}
