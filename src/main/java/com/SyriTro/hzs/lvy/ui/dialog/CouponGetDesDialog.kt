/*
 * Shows a centered dialog that explains, in two styled numbered points, how coupons are obtained.
 * initView inflates the layout, fills the content text with the spannable built by contentData,
 * and wires both the close image and the confirm button to dismissDialog.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @Des 领优惠券说明弹窗
 */
class CouponGetDesDialog(context: Context): CenterDialog(context) {

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_coupon_get_des, null)?.apply {
            // LinkMovementMethod lets clickable spans in the text respond to taps, and the
            // transparent highlight set next hides the tint shown while a span is pressed.
            findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_content).highlightColor = ColorUtils.getColor(R.color.transparent) //设置点击后的颜色为透明
            findViewById<TextView>(R.id.tv_content).text = contentData().create()
            findViewById<ImageView>(R.id.img_close).onClick {
                dismissDialog()
            }
            findViewById<RadiusTextView>(R.id.tv_ok).onClick {
                dismissDialog()
            }
        }
    }

    /**
     * Each appended segment gets the same color and a 16 sp size, since the second argument of
     * setFontSize marks the value as sp; the second segment starts with a newline so each point
     * sits on its own line.
     */
    private fun contentData(): SpanUtils {
        return SpanUtils()
            .append("1、购物赠送：购买指定商品，可获得对应优惠券，欢迎及时关注课程上新。")
            .setForegroundColor(ColorUtils.getColor(R.color.color_4A))
            .setFontSize(16, true)
            .append("\n2、活动领取：积极参与路演大侠运营活动，即可获得对应优惠券。")
            .setForegroundColor(ColorUtils.getColor(R.color.color_4A))
            .setFontSize(16, true)
    }
}
