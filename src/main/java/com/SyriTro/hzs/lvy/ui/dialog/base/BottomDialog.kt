/*
 * Builds a bottom-anchored dialog for subclasses: construction creates the Dialog, takes its
 * content from initView, sizes the window to full width and content height with a bottom
 * animation, and posts an EventBus event on every dismissal. Show, dismiss and cancel act only
 * while BaseActivity.activity is not finishing, and only if the showing state would change.
 */
package com.SyriTro.hzs.lvy.ui.dialog.base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ScreenUtils
import org.greenrobot.eventbus.EventBus

abstract class BottomDialog(context: Context) {
    var context: Context = context
        protected set
    protected lateinit var dialog: Dialog

    init {
        // This runs inside the base constructor, so initView is called before any subclass
        // property initializers have run.
        init()
    }

    private fun init() {
        dialog = Dialog(context, R.style.transparentFrameWindowStyle)
        val view = initView()
        // A null view from initView throws NullPointerException here.
        dialog.setContentView(view!!)
        val window = dialog.window
        // Without a window, the animation and sizing are skipped, but the dismiss listener is
        // still set.
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_anim)
            val lp = window.attributes
            lp.x = 0
            lp.y = ScreenUtils.getScreenHeight()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.onWindowAttributesChanged(lp)
        }
        dialog.setCanceledOnTouchOutside(true)
        // Broadcast event code 3 whenever the dialog goes away
        dialog.setOnDismissListener {
            val event: MyEvent = MyEvent()
            event.code = 3
            EventBus.getDefault().post(event)
        }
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

    val isShowing: Boolean
        get() = dialog.isShowing
}
