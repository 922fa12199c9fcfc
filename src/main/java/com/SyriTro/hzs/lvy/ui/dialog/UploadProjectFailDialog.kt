/*
 * Builds the content view for a centered dialog from the upload-fail layout; its cancel and
 * re-upload text views are both wired to the dialog's own dismissal.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class UploadProjectFailDialog(context: Context) : CenterDialog(context) {

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        // Inflated with no parent, as in the other dialogs, so root layout params are not applied
        // here.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_project_fail, null)

        view?.apply {
            findViewById<TextView>(R.id.tv_cancel).onClick {
                dismissDialog()
            }

            // Handled exactly like cancel: the click only dismisses the dialog and starts no
            // upload from this class.
            findViewById<TextView>(R.id.tv_reUpload).onClick {
                dismissDialog()
            }
        }

        return view
    }
}
