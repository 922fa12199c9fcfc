/*
 * Base for centered dialogs: the constructor builds a transparent-frame Dialog, installs the view
 * from initView at four fifths of the screen width and content height, centers the window and
 * allows dismissal by touching outside. Show, dismiss and cancel do nothing once
 * BaseActivity.activity is finishing, or when the dialog is already in the requested state.
 */
package com.SyriTro.hzs.lvy.ui.dialog.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ScreenUtils

abstract class CenterDialog(context: Context) {
    protected var context: Context = context
    protected lateinit var dialog: Dialog

    init {
        init()
    }

    private fun init() {
        dialog = Dialog(context, R.style.transparentFrameWindowStyle)
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 4 / 5 = 864.
        val dialogWidth = ScreenUtils.getScreenWidth() * 4 / 5
        val view = initView()
        // Throws if initView returned null.
        dialog.setContentView(
            view!!, LinearLayout.LayoutParams(
                dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
    }

    abstract fun initView(): View?

    fun showDialog() {
        if (!BaseActivity.activity.isFinishing) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    fun dismissDialog() {
        if (!BaseActivity.activity.isFinishing) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    fun cancelDialog() {
        if (!BaseActivity.activity.isFinishing) {
            if (dialog.isShowing) {
                dialog.cancel()
            }
        }
    }
}
