/*
 * Base for dialogs that slide in from the right: the constructor builds a transparent-frame
 * Dialog, installs the view from initView at content width and full height, and sets a right-side
 * animation and offsets on the window. Only cancelDialog checks whether BaseActivity.activity is
 * finishing; show and dismiss just toggle the dialog when its state differs.
 */
package com.SyriTro.hzs.lvy.ui.dialog.base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ScreenUtils

abstract class RightDialog(context: Context) {
    protected var context: Context = context
    protected lateinit var dialog: Dialog

    init {
        // Runs during base construction, before subclass property initializers, so initView must
        // not rely on subclass fields.
        init()
    }

    private fun init() {
        dialog = Dialog(context, R.style.transparentFrameWindowStyle)
        val view = initView()
        dialog.setContentView(
            view!!, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val window = dialog.window
        // If the window is null, the animation and offsets are skipped.
        if (window != null) {
            window.setWindowAnimations(R.style.right_anim)
            val lp = window.attributes
            lp.x = ScreenUtils.getScreenWidth()
            lp.y = ScreenUtils.getScreenHeight()
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.onWindowAttributesChanged(lp)
        }
        dialog.setCanceledOnTouchOutside(true)
    }

    abstract fun initView(): View?
    fun showDialog() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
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
