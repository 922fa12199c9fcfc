package com.SyriTro.hzs.lvy.utils

import android.content.Context
import android.view.Gravity
import com.SyriTro.hzs.R
import com.blankj.utilcode.util.ColorUtils
import com.flyco.dialog.listener.OnBtnClickL
import com.flyco.dialog.widget.NormalDialog

/**
 * Singleton, so one callback is shared by every dialog shown through it.
 */
object DialogUtils {


    /**
     * 自定义dialog
     *
     * @param mContext context
     * @return DialogUtils
     */
    fun showDialog(mContext: Context,content: String,isShowTitle: Boolean = true, titleText: String = "温馨提示", cancelBtnText: String = "取消", okBtnText: String = "确定", isCancelable: Boolean = true): DialogUtils {

        val dialog = NormalDialog(mContext)
        dialog.bgColor(ColorUtils.getColor(R.color.white))
            .isTitleShow(isShowTitle)
            .title(titleText)
            .titleTextColor(ColorUtils.getColor(R.color.color_666))
            .titleTextSize(17f)
            .btnNum(2)
            .content(content)
            .contentGravity(Gravity.CENTER)
            .contentTextSize(16f)
            .contentTextColor(ColorUtils.getColor(R.color.color_333))
            .dividerColor(ColorUtils.getColor(R.color.color_E6))
            .btnText(cancelBtnText, okBtnText)
            .btnTextSize(14f)
            .btnTextColor(ColorUtils.getColor(R.color.color_666),
                ColorUtils.getColor(R.color.colorPrimary))
            .btnPressColor(ColorUtils.getColor(R.color.color_F7))
            .cornerRadius(6f)
            .widthScale(0.8f)
            .show()
        // Applied after show(), which is needed for these flags to take effect on the already
        // displayed dialog.
        dialog.setCanceledOnTouchOutside(isCancelable) // 是否点击外部可以关闭
        dialog.setCancelable(isCancelable) // 是否手机取消按钮关闭

        dialog.setOnCancelListener { myCallback = null }
        // The first listener is the cancel button and dismisses and clears the callback; the
        // second dismisses, clears and then notifies the callback.
        dialog.setOnBtnClickL(
            OnBtnClickL { dialog.dismiss(); myCallback = null }, OnBtnClickL {
                dialog.dismiss()
                if (myCallback != null) {
                    // The callback is read at click time, so whichever callback was set last
                    // receives the click, even one set after the dialog was shown.
                    val callback = myCallback
                    myCallback = null
                    callback!!.okBtnClick()
                }
            })
        return this
    }

    /**
     * Pass null to stop notifying; the callback stays set until replaced or a dialog from
     * showDialog closes, keeping whatever it references alive.
     */
    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    /**
     * 只有一个按钮
     * @param mContext context
     * @param content 内容
     * @param isShowTitle 设置title
     * @param titleText  标题文字
     * @param okBtnText  确定按钮文字
     * @param isCancelable 是否点击外部可关闭  是否物理按返回键可关闭
     * @return DialogUtils
     */
    fun showDialogOne(mContext: Context,content: String,isShowTitle: Boolean = true, titleText: String = "温馨提示", okBtnText: String?= "确定", isCancelable: Boolean = false): DialogUtils {
        val dialog = NormalDialog(mContext)
        dialog.bgColor(ColorUtils.getColor(R.color.white))
            .isTitleShow(isShowTitle)
            .title(titleText)
            .titleTextColor(ColorUtils.getColor(R.color.color_333))
            .titleTextSize(17f)
            .btnNum(1)
            .content(content)
            .contentGravity(Gravity.CENTER)
            .contentTextSize(16f)
            .contentTextColor(ColorUtils.getColor(R.color.color_333))
            .dividerColor(ColorUtils.getColor(R.color.color_E6))
            .btnText(okBtnText)
            .btnTextSize(14f)
            .btnTextColor(ColorUtils.getColor(R.color.colorPrimary))
            .btnPressColor(ColorUtils.getColor(R.color.color_F7))
            .cornerRadius(6f)
            .widthScale(0.8f)
            .show()
        dialog.setCanceledOnTouchOutside(isCancelable) // 是否点击外部可以关闭
        dialog.setCancelable(isCancelable) // 是否手机取消按钮关闭

        // A single button, so this one listener handles it.
        dialog.setOnBtnClickL(OnBtnClickL {
            dialog.dismiss()
            if (myCallback != null) {
                myCallback!!.okBtnClick()
            }
        })
        return this
    }

    interface MyCallback {
        fun okBtnClick()
    }

    private var myCallback: MyCallback? = null

}
