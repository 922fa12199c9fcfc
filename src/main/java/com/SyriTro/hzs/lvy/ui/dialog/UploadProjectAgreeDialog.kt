/*
 * Builds the content view for a centered dialog from the upload-agree layout; its close icon and
 * its OK button each only dismiss the dialog, so closing and confirming behave the same here.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import com.aries.ui.view.radius.RadiusTextView
import org.jetbrains.anko.sdk27.coroutines.onClick

class UploadProjectAgreeDialog(context: Context) : CenterDialog(context) {

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        // Inflated with no parent, so layout params set on the layout's root are not applied by
        // this call; the suppression above silences that lint warning.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_project_agree, null)

        view?.apply {
            findViewById<ImageView>(R.id.img_close).onClick {
                dismissDialog()
            }

            findViewById<RadiusTextView>(R.id.tv_ok).onClick {
                dismissDialog()
            }
        }

        return view
    }
}
