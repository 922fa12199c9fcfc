/*
 * Shows a centered dialog that callers cannot dismiss by back press or outside touch, exposing its
 * title text and circular progress view so the owner can update upload progress and close it from
 * code.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.king.view.circleprogressview.CircleProgressView

/**
 * A null context makes the !! throw before the dialog is built.
 */
class UploadProgressDialog(context: Context?) : Dialog(context!!, R.style.transparentFrameWindowStyle) {
    var tvTitle: TextView
    var cpv: CircleProgressView

    init {
        setContentView(R.layout.dialog_uoload_progress)
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            window.attributes = lp
        }
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        cpv = findViewById<CircleProgressView>(R.id.cpv)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
