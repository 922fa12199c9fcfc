/*
 * Builds the body of a centered dialog for entering a short message. The close icon dismisses the
 * dialog, and the OK button hands the typed text to whichever callback was registered through
 * setMyCallback. The callback must be set before the user taps OK, or the tap has no effect.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.dialog_share_send_text.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShareSendTextDialog(context: Context): CenterDialog(context) {
    private var myCallback: MyCallback? = null

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.dialog_share_send_text, null)
            ?.apply {
                CustomUtils.editChange(edt_send_content, tv_send_num, 100)

                img_close.onClick {
                    dismissDialog()
                }

                tv_ok.onClick {
                    // Blank or whitespace-only input shows a toast asking for the message text and
                    // returns before the callback runs.
                    if (edt_send_content.text.isNullOrBlank()) {
                        ToastUtils.showShort("请输入赠言内容")
                        return@onClick
                    }

                    // This handler does not dismiss the dialog, and when no callback is set, OK
                    // does nothing.
                    myCallback?.okBtn(edt_send_content.text.toString())
                }
            }
    }

    /**
     * The parameter is nullable, so passing null detaches the current listener.
     */
    fun setMyCallback(callback: MyCallback?) {
        myCallback = callback
    }

    interface MyCallback {
        fun okBtn(content: String)
    }
}
